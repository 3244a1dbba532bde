/*
 * Turns Retrofit's callback for an ApiResponse envelope into two outcomes: onSuccess with the
 * envelope's response field, or onError with a code and a message.
 */
package com.norvolix.feature.network

import com.norvolix.feature.repository.model.bean.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ApiCallback<T> : Callback<ApiResponse<T>> {

    abstract fun onSuccess(data: T?)

    abstract fun onError(code: Int, errorMessage: String?)

    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
        if (response.isSuccessful) {
            var data = response.body()
            if (data != null) {
                if (data.response != null) {
                    onSuccess(data.response)
                } else {
                    if (data.errorResponse != null) {
                        onError(data.errorResponse!!.code, data.errorResponse!!.message)
                    } else {
                        // A 2xx envelope that carries neither response nor errorResponse is
                        // reported as code 0.
                        onError(0, "unknown error")
                    }
                }
            } else {
                onError(0, "response Body null")
            }
        } else {
            // For a non-2xx HTTP status, the HTTP code and reason phrase are passed on.
            onError(response.code(), response.message())
        }
    }

    override fun onFailure(call: Call<ApiResponse<T>>?, throwable: Throwable) {
        // Network and conversion failures are reported as code 0, and the message may be null.
        onError(0, throwable.message)
    }
}
