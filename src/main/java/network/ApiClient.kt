package network

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * <p>ApiClient管理Retrofit</p>
 */
object ApiClient {

    /**
     * Kotlin's default lazy is synchronized, so the API is built once, on the first getApi
     * call, even across threads.
     */
    private val api = lazy { createApi() }

    /**
     * 创建OkHttpClient
     */
    private fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(SignInterceptor())
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(6, TimeUnit.SECONDS)
        builder.readTimeout(6, TimeUnit.SECONDS)
        return builder.build()
    }

    private fun createApi(): YqApi {
        // Every YqApi method takes a @Url, so this base only resolves relative URLs.
        return Retrofit.Builder()
            .baseUrl("https://www.google.cn/")
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks on the main thread (Retrofit's default on Android, stated for any VM):
            // their callers start StrGpHelper, which observes the activity lifecycle.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .client(buildOkHttpClient())
            .build()
            .create(YqApi::class.java)
    }

    /**
     * 获取Retrofit接口
     */
    fun getApi(): YqApi {
        return api.value
    }

}
