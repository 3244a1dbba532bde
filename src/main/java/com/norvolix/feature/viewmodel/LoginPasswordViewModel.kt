/*
 * Holds the account and password entered on a password login screen, reports whether both are
 * filled, and sends the login request. Both fields start empty, so updateCredentials has to run
 * before login sends anything useful. On success the user is marked with type 1 and saved through
 * the repository on the IO dispatcher, and only then are the success message and loginSuccess
 * posted.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.R
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.repository.UserRepositoryImpl
import api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginPasswordViewModel(
    private val repository: UserRepositoryImpl
) : BaseViewModel() {
    private var account = ""
    private var password = ""

    val loginSuccess = MutableLiveData<Boolean>()
    private val canLogin = MutableLiveData<Boolean>()

    /**
     * Read-only view of canLogin for observers; only updateCredentials changes the underlying
     * value.
     */
    val canLoginState: LiveData<Boolean> = canLogin.copyLiveData()

    fun login() {
        launchRequest(
            block = { ApiClient.service.login(account, password) },
            success = {
                withContext(Dispatchers.IO) {
                    it.userType = 1
                    repository.saveUser(it)
                }
                messageEvent.value = R.string.user_login_success
                loginSuccess.value = true
            },
            isShowDialog = true
        )
    }

    fun updateCredentials(account: String, password: String) {
        this.account = account
        this.password = password
        canLogin.value = account.isNotEmpty() && password.isNotEmpty()
    }
}
