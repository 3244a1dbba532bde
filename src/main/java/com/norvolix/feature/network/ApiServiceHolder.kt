package com.norvolix.feature.network

/**
 * The one Retrofit service for the backend, built on first use. Its base URL is the
 * key_base_url_manga host; RetrofitUrlManager moves each request to the host its Domain-Name
 * header names.
 */
object ApiServiceHolder {

    private val service: ApiService by lazy {
        HttpClientConfig.getInstance().getApi(
            ApiService::class.java,
            System.getProperty("backend.url") ?: "https://backend.service.example/"
        )
    }

    fun getApiService(): ApiService = service
}
