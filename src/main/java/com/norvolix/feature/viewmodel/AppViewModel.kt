package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.repository.db.table.AnonUserEntity
import com.norvolix.feature.repository.db.table.UserEntity
import com.norvolix.feature.util.openLoginScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppViewModel : BaseViewModel() {

    /**
     * Both are backed by DAO observers, so they emit again whenever the table changes, including
     * after saveAnonUser inserts.
     */
    val userLiveData: LiveData<UserEntity> = ServiceLocator.database.userDao.observeUser().asLiveData()
    val anonUserLiveData: LiveData<AnonUserEntity> = ServiceLocator.database.anonUserDao.observeAnonUser().asLiveData()

    fun onAnonUserSaved() {}

    fun onLoginRefreshed() {}

    fun logout() {
        openLoginScreen()
    }

    /**
     * 保存匿名用户信息
     */
    fun saveAnonUser() {
        launchRequest({ ApiClient.service.getAnonUser() }, {
            // The database write runs off the main thread; the callbacks below run only after it
            // completes.
            withContext(Dispatchers.IO) {
                ServiceLocator.database.anonUserDao.insertAnonUser(it)
            }
            onAnonUserSaved()
            onLoginRefreshed()
        })
    }

    fun showLoading() {
        loadingLiveData().value = true
    }
}
