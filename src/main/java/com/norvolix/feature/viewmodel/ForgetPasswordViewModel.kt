/*
 * Backs a password-reset form. requestVerificationCode fetches a code bean and keeps its imageKey,
 * onInputChanged caches the account and code and flags when both are non-empty, and resetPassword
 * sends the cached values to the email verification call. The LiveData fields are private and
 * reached through getter methods.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.repository.model.bean.ResultBean
import com.norvolix.feature.repository.model.bean.VerificationCodeBean

class ForgetPasswordViewModel : BaseViewModel() {
    private var account: String = ""
    private var verifyCode: String = ""
    /**
     * Stays empty until a verification code response arrives, and resetPassword sends whatever
     * value it holds at that point.
     */
    private var imageKey: String? = ""
    private val resultSuccess = MutableLiveData<Boolean>()
    private val verificationCode = MutableLiveData<VerificationCodeBean>()
    private val formValid = MutableLiveData<Boolean>()
    private val submitEnabled: LiveData<Boolean> = formValid.copyLiveData()

    fun getSubmitEnabled(): LiveData<Boolean> {
        return submitEnabled
    }
    fun getResultSuccess(): MutableLiveData<Boolean> {
        return resultSuccess
    }

    fun requestVerificationCode(showLoading: Boolean = false) {
        launchRequest({
            ApiClient.service.getVerificationCode()
        }, success = {
            imageKey = it.imageKey
            verificationCode.value = it
        }, isShowDialog = showLoading)
    }

    fun getVerificationCode(): MutableLiveData<VerificationCodeBean> {
        return verificationCode
    }

    fun onInputChanged(account: String, verifyCode: String) {
        this.account = account
        this.verifyCode = verifyCode
        formValid.value = account.isNotEmpty() && verifyCode.isNotEmpty()
    }

    /**
     * The account is sent as given, with no format check. On a reply the message shown is mes, or
     * message when mes is null, so a null mes with a message of "ok" shows "ok". resultSuccess
     * takes isSucceed, so it can be false even though the request itself succeeded.
     */
    fun resetPassword() {
        launchRequest({
            ApiClient.service.verifyEmail(
                email = account,
                verifyCode = verifyCode,
                imageKey = imageKey
            )
        }, success = {
            messageEvent.value = it.mes ?: it.message
            resultSuccess.value = it.isSucceed
        }, isShowDialog = true)
    }
}
