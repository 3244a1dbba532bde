/*
 * Makes sure an anonymous user is stored locally before the splash screen moves on.
 * checkAnonymousUser looks up the stored user on the IO dispatcher and, if none exists,
 * saveAnonymousUser fetches one from the API and inserts it. loginStatus reports true once a user
 * is found or stored and false when the fetch fails.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.ext.util.logDebug
import com.norvolix.base.network.AppException
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.ext.copyLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel : BaseViewModel() {
    private val loginFlag = MutableLiveData<Boolean>()
    val loginStatus: LiveData<Boolean> = loginFlag.copyLiveData()

    fun checkAnonymousUser() {
        viewModelScope.launch {
            val flag = withContext(Dispatchers.IO) {
                ServiceLocator.getDatabase().anonUserDao().getAnonUser()
            } != null
            "checkAnonymousUser, flag: $flag".logDebug()
            if (flag) {
                setLoginFlag(true)
            } else {
                saveAnonymousUser()
            }
        }
    }

    private fun setLoginFlag(flag: Boolean) {
        loginFlag.value = flag
    }

    fun saveAnonymousUser() {
        launchRequest({ ApiClient.service.getAnonUser() }, { anonUser ->
            withContext(Dispatchers.IO) {
                ServiceLocator.getDatabase().anonUserDao().insertAnonUser(anonUser)
            }
            // The flag is raised only after the insert returns, so a later checkAnonymousUser call
            // finds the stored user.
            setLoginFlag(true)
        }, error = { handleCheckError(it) }, true)
    }

    /**
     * The error's details are dropped; observers only see false.
     */
    private fun handleCheckError(error: AppException) {
        setLoginFlag(false)
    }
}
