/*
 * Supplies the app's OkHttp and Retrofit settings through BaseNetworkApi's builder hooks, from one
 * lazily created instance. The client gets a disk cache, persistent cookies, HeaderInterceptor,
 * TimeSyncInterceptor, a logging interceptor and 10-second timeouts. Retrofit gets a Gson
 * converter and main-thread callbacks.
 */
package com.norvolix.feature.network

import android.os.Handler
import android.os.Looper
import com.norvolix.base.BaseAppHolder
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import me.hgj.jetpackmvvm.network.BaseNetworkApi
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpClientConfig : BaseNetworkApi() {

    companion object HttpClientHolder {
        /**
         * A SYNCHRONIZED lazy makes concurrent first calls to getInstance share a single instance.
         */
        private val LAZY_INSTANCE: Lazy<HttpClientConfig> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, { createInstance() })

        fun getInstance(): HttpClientConfig = LAZY_INSTANCE.value

        private fun createInstance(): HttpClientConfig = HttpClientConfig()
    }

    private fun createCookieJar(): PersistentCookieJar = PersistentCookieJar(
        SetCookieCache(),
        SharedPrefsCookiePersistor(BaseAppHolder.getApplication())
    )

    /**
     * The cookie jar, along with its SharedPreferences persistor, is created on the first client
     * build.
     */
    private val lazyCookieJar = lazy { createCookieJar() }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE means the logging interceptor records nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

        val cacheDir = File(BaseAppHolder.getApplication().cacheDir, "pay_manga_cache")
        // The cache holds 10 * 1024 * 1024 = 10,485,760 bytes in a pay_manga_cache folder under
        // the app's cache directory.
        builder.cache(Cache(cacheDir, 10 * 1024 * 1024L))

        builder.cookieJar(lazyCookieJar.value)
        // Application interceptors run in the order they are added. HeaderInterceptor rewrites and
        // signs the request first, and TimeSyncInterceptor reads the time headers from each
        // response on its way back.
        builder.addInterceptor(HeaderInterceptor())
        builder.addInterceptor(TimeSyncInterceptor())
        builder.addInterceptor(loggingInterceptor)

        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)

        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        // Callbacks of enqueued calls (getChapterPay) on the main thread, Retrofit's default on
        // Android, stated for any VM: ChapterStatusCallback shows dialogs and toasts.
        builder.callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        return builder
    }
}
