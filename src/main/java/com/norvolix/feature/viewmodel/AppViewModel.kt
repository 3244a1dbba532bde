/*
 * Exposes the stored signed-in and anonymous user rows as LiveData, built from the DAO observe
 * calls. It routes login, logout and dialog requests to the login screen or a toast. saveAnonUser
 * fetches an anonymous user from the API, writes it on the IO dispatcher, and then calls the two
 * refresh hooks.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.ext.util.showToast
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.db.table.AnonUserEntity
import com.norvolix.feature.repository.db.table.UserEntity
import com.norvolix.feature.util.openLoginScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel : BaseViewModel() {

    /**
     * asLiveData collects the DAO flow only while this LiveData has active observers.
     */
    val userLiveData: LiveData<UserEntity?> = ServiceLocator.getDatabase().userDao().observeUser().asLiveData()
    val anonUserLiveData: LiveData<AnonUserEntity?> = ServiceLocator.getDatabase().anonUserDao().observeAnonUser().asLiveData()

    fun onAnonUserSaved() {}

    fun onLoginRefreshed() {}

    fun logout() {
        openLoginScreen()
    }

    fun navigateToLogin() = openLoginScreen()

    /** Deletes the signed-in user's row, which ends the session. */
    fun clearSession() {
        // With no current user, the method returns and leaves the database untouched.
        val user = UserSessionManager.getCurrentUser() ?: return
        // The delete runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) { ServiceLocator.getDatabase().userDao().deleteUser(user) }
    }

    fun showLoginDialog() = openLoginScreen()

    fun showForbiddenDialog() = showToast("Access denied")

    /**
     * 保存匿名用户信息
     */
    fun saveAnonUser() {
        launchRequest({ ApiClient.service.getAnonUser() }, {
            // Both hooks run only after this insert returns, because withContext suspends until
            // the write finishes.
            withContext(Dispatchers.IO) {
                ServiceLocator.getDatabase().anonUserDao().insertAnonUser(it)
            }
            onAnonUserSaved()
            onLoginRefreshed()
        })
    }

    fun showLoading() {
        loadingEvent.show.value = "Loading..."
    }
}
