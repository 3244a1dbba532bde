/*
 * Reads the server time and timezone headers from every response and passes them to SyncTimeUtil,
 * then returns the response unchanged.
 */
package com.norvolix.feature.network

import com.norvolix.feature.util.SyncTimeUtil
import okhttp3.Interceptor
import okhttp3.Response

class TimeSyncInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        var stimeData: String? = null
        var stimeTimeZone = 0

        // the server reports its time and timezone in response headers
        response.headers.forEach {
            if ("x-stime-data" == it.first) {
                stimeData = it.second
            } else if ("x-stime-timezone" == it.first) {
                // If a header repeats, its last value wins; a non-numeric timezone becomes 0.
                stimeTimeZone = it.second.toIntOrNull() ?: 0
            }
        }

        // Runs even when neither header is present, passing null and 0.
        SyncTimeUtil.updateSyncTime(stimeData, stimeTimeZone)

        return response
    }

}
