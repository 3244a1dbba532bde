// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which no registry serves here.
// It keeps a map of domain keys to base URLs; the interceptor added by with() takes a request's
// "Domain-Name: <key>" header off and points the request at the URL registered for that key.
package me.jessyan.retrofiturlmanager

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class RetrofitUrlManager private constructor() {

    private val domains = ConcurrentHashMap<String, HttpUrl>()
    private var debug = false

    private val interceptor = Interceptor { chain ->
        val request = chain.request()
        val key = request.header(DOMAIN_NAME) ?: return@Interceptor chain.proceed(request)
        val builder = request.newBuilder().removeHeader(DOMAIN_NAME)
        val domain = domains[key]
        if (domain != null) {
            val newUrl = request.url.newBuilder().scheme(domain.scheme).host(domain.host).port(domain.port)
            val basePath = domain.encodedPathSegments.filter { it.isNotEmpty() }
            if (basePath.isNotEmpty()) {
                newUrl.encodedPath("/" + (basePath + request.url.encodedPathSegments).joinToString("/"))
            }
            builder.url(newUrl.build())
            if (debug) Log.d(TAG, "$key: ${request.url} -> ${newUrl.build()}")
        }
        chain.proceed(builder.build())
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun putDomain(domainName: String, domainUrl: String) {
        domains[domainName] = domainUrl.toHttpUrl()
    }

    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor(interceptor)

    companion object {
        private const val TAG = "RetrofitUrlManager"
        private const val DOMAIN_NAME = "Domain-Name"
        private val INSTANCE = RetrofitUrlManager()

        @JvmStatic
        fun getInstance(): RetrofitUrlManager = INSTANCE
    }
}
