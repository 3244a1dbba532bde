// Stand-in for PersistentCookieJar's SetCookieCache (com.github.franmontiel:PersistentCookieJar),
// which no registry serves here. An in-memory cookie set: a new cookie replaces the one with the
// same name, domain, path, secure and host-only flags.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : MutableIterable<Cookie> {

    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) {
            cookies[key(cookie)] = cookie
        }
    }

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()

    private fun key(c: Cookie) = "${c.name}|${c.domain}|${c.path}|${c.secure}|${c.hostOnly}"
}
