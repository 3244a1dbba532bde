/*
 * Carries one API call's outcome as either a parsed response or an ErrorResponse, fitting it to
 * the ApiResult contract. Success depends only on response being non-null, while the code and
 * message come from errorResponse. Reading the message also runs session handling through the app
 * view model for the known error codes.
 */
package com.norvolix.feature.repository.model.bean

import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.UserSessionManager
import network.ApiResult

private const val ERROR_40009 = 40009
private const val ERROR_40010 = 40010
private const val ERROR_40011 = 40011
private const val ERROR_40012 = 40012
private const val ERROR_40013 = 40013

data class ApiResponse<T>(
    var response: T? = null,
    var errorResponse: ErrorResponse? = null,
) : ApiResult<T>() {

    /**
     * 根据错误码执行对应操作
     * @param code 错误号
     */
    private fun handleCode(code: Int) {
        // Codes other than these five fall through with no action.
        when (code) {
            ERROR_40009 -> {
                ServiceLocator.getAppViewModel().logout()
            }
            ERROR_40010 -> {
                val isLoggedIn = UserSessionManager.isLoggedIn()
                // For 40010, a live session is logged out; without one, the user is sent to login.
                if (isLoggedIn) {
                    ServiceLocator.getAppViewModel().logout()
                } else {
                    ServiceLocator.getAppViewModel().navigateToLogin()
                }

            }
            ERROR_40011, ERROR_40012 -> {
                // 清除登录信息
                ServiceLocator.getAppViewModel().clearSession()
                // 弹窗提示重新登录
                ServiceLocator.getAppViewModel().showLoginDialog()
            }
            ERROR_40013 -> {
                ServiceLocator.getAppViewModel().showForbiddenDialog()
            }
        }
    }

    override fun getResponseCode(): Int {
        // A missing error body gives code 0.
        return errorResponse?.code ?: 0
    }

    override fun getResponseData(): T {
        // Throws if response is null, so check isSuccess first.
        return response!!
    }

    override fun getResponseMsg(): String {
        return errorResponse?.let {
            // Runs on every message read, so two reads repeat the handling.
            handleCode(it.code)
            return it.message ?: DimensionUtil.getString(R.string.server_err)
        } ?: ""
    }

    override fun isSuccess(): Boolean {
        return response != null
    }

}
