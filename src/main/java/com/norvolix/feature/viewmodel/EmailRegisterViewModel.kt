/*
 * Drives an email sign-up form. requestVerificationCode fetches a code bean and keeps its
 * imageKey, onInputChanged caches the three inputs and flags whether all are non-empty, and
 * register sends them. register reads only the cached fields, so onInputChanged must run before
 * it, and imageKey keeps its empty default unless a code request has succeeded first.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.util2.RsaHelper
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.R
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.repository.UserRepository
import com.norvolix.feature.repository.db.table.UserEntity
import com.norvolix.feature.repository.model.bean.RegisterReq
import com.norvolix.feature.repository.model.bean.VerificationCodeBean
import com.blankj.utilcode.util.RegexUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EmailRegisterViewModel(private val repository: UserRepository) : BaseViewModel() {

    private var email: String = ""
    private var password: String = ""
    private var verifyCode: String = ""
    /**
     * Nullable because it is copied straight from the response bean, and it goes unchanged into
     * RegisterReq.
     */
    private var imageKey: String? = ""
    val registerSuccess = MutableLiveData<Boolean>()
    val verificationCode = MutableLiveData<VerificationCodeBean>()
    private val formValid = MutableLiveData<Boolean>()
    val submitEnabled: LiveData<Boolean> = formValid.copyLiveData()

    fun requestVerificationCode(showLoading: Boolean = false) {
        launchRequest({
            ApiClient.service.getVerificationCode()
        }, success = {
            imageKey = it.imageKey
            verificationCode.value = it
        }, isShowDialog = showLoading)
    }

    fun onInputChanged(email: String, password: String, verifyCode: String) {
        this.email = email
        this.password = password
        this.verifyCode = verifyCode

        // Checks presence only, so any non-empty email enables submit; the email format is checked
        // later in register.
        formValid.value = email.isNotEmpty() && password.isNotEmpty() && verifyCode.isNotEmpty()
    }

    fun register() {
        // An invalid address posts an error message and returns before any encryption or network
        // request.
        if (!RegexUtils.isEmail(email)) {
            messageEvent.setValue(R.string.input_email_error)
            return
        }
        // Credentials are encrypted before they are sent
        val encryptEmail = RsaHelper.encryptWithPublicKey(email)
        val encryptPassword = RsaHelper.encryptWithPublicKey(password)
        val registerReq = RegisterReq(encryptPassword, encryptEmail, verifyCode, imageKey)
        launchRequest({
            ApiClient.service.register(registerReq)
        }, success = {
            withContext(Dispatchers.IO) { repository.saveUser(it) }
            registerSuccess.value = true
        }, isShowDialog = true)
    }
}
