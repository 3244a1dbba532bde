/*
 * Turns Retrofit callbacks for YqResult replies into one of two outcomes: onSuccess with the
 * payload, or onError with a code and message. Subclasses implement both, and each callback leads
 * to exactly one call.
 */
package network

import com.norvolix.plugin.bean.YqResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * <p>Callback辅助类</p>
 */
abstract class YqCallback<T> : Callback<YqResult<T>> {

    override fun onFailure(call: Call<YqResult<T>>?, t: Throwable) {
        // Network failures report code 0.
        onError(0, t.message)
    }

    override fun onResponse(call: Call<YqResult<T>>, response: Response<YqResult<T>>) {
        if (response.isSuccessful) {
            val result = response.body()
            if (null != result) {
                // A payload wins over errorResponse when both are set.
                if (null != result.response) {
                    onSuccess(result.response)
                } else if (null != result.errorResponse) {
                    onError(result.errorResponse!!.code, result.errorResponse!!.message)
                } else {
                    // Code 0 is shared with network failures and a null body, so only the message
                    // tells them apart.
                    onError(0, "unknown error")
                }
            } else {
                onError(0, "response Body null")
            }
        } else {
            // Non-2xx replies pass through the HTTP status code and reason phrase.
            onError(response.code(), response.message())
        }
    }

    /**
     * 失败错误信息
     */
    abstract fun onError(code: Int, message: String?)

    /**
     * 成功返回数据
     */
    abstract fun onSuccess(data: T?)
}
