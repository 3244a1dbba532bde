// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (com.github.franmontiel:
// PersistentCookieJar), which no registry serves here. Keeps each cookie in SharedPreferences as
// "<url>\n<Set-Cookie text>" under a key made of its secure flag, domain, path and name.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SharedPrefsCookiePersistor(context: Context) {

    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.values.mapNotNull { value ->
        val parts = (value as? String)?.split('\n', limit = 2)
        val url = parts?.firstOrNull()?.toHttpUrlOrNull()
        if (url == null || parts.size < 2) null else Cookie.parse(url, parts[1])
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        for (c in cookies) {
            editor.putString(key(c), "https://${c.domain}${c.path}\n$c")
        }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        for (c in cookies) {
            editor.remove(key(c))
        }
        editor.apply()
    }

    private fun key(c: Cookie) = (if (c.secure) "https" else "http") + "://" + c.domain + c.path + "|" + c.name
}
