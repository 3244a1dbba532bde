// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.network.BaseNetworkApi, which no registry serves
// here. A subclass configures the OkHttp and Retrofit builders; getApi builds one shared client
// (with RetrofitUrlManager's domain interceptor) and a Retrofit service for the given base URL.
package me.hgj.jetpackmvvm.network

import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class BaseNetworkApi {

    private val okHttpClient: OkHttpClient by lazy {
        RetrofitUrlManager.getInstance().with(setHttpClientBuilder(OkHttpClient.Builder())).build()
    }

    fun <T> getApi(serviceClass: Class<T>, serviceUrl: String): T {
        val builder = Retrofit.Builder().baseUrl(serviceUrl).client(okHttpClient)
        return setRetrofitBuilder(builder).build().create(serviceClass)
    }

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder
}
