/*
 * Wraps the body of each response that passes through this interceptor in a ProgressResponseBody.
 * That body reports read progress to a listener registered in the companion map under the
 * request's URL string. Listeners are held only through weak references.
 */
package com.norvolix.feature.util.glide

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {
    companion object {
        @JvmField
        val listeners: MutableMap<String?, WeakReference<ProgressListener>> = ConcurrentHashMap()

        fun register(url: String?, listener: ProgressListener) {
            listeners[url] = WeakReference(listener)
        }

        fun unregister(url: String?) {
            listeners.remove(url)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // The key is the full URL string, so it must equal exactly the string passed to register
        // for the listener to be found.
        val url = request.url.toString()
        val originalBody = response.body
        return response.newBuilder()
            .body(ProgressResponseBody(url, originalBody))
            .build()
    }
}
