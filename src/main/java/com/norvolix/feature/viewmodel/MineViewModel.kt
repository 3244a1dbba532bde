/*
 * Backs a profile screen that exposes the settings items from SettingsRepository, the cache size
 * and the user's balance. loadBalance fetches over the network through launchRequest. The cache
 * size and cache clearing go through the repository in viewModelScope. The cache size and balance
 * load only when their methods are called.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.repository.SettingsRepository
import com.norvolix.feature.repository.model.bean.UserBalanceBean
import app.settings.UserSettingItem
import api.ApiClient
import kotlinx.coroutines.launch

class MineViewModel(
    private val repository: SettingsRepository
) : BaseViewModel() {

    /**
     * asLiveData collects the repository flow only while the LiveData is observed, so the list
     * follows later emissions without an explicit reload.
     */
    val records: LiveData<ArrayList<UserSettingItem>> = repository.items.asLiveData()
    val cacheSize = MutableLiveData<String>()

    private val balance = MutableLiveData<UserBalanceBean>()
    val balanceLive: LiveData<UserBalanceBean> = balance.copyLiveData()

    /**
     * Clearing runs in viewModelScope and is cancelled if the ViewModel is cleared. cacheSize is
     * not updated, so call loadCacheSize afterwards.
     */
    fun clearCache() {
        viewModelScope.launch {
            repository.clearCache()
        }
    }

    fun loadBalance() {
        launchRequest(
            block = { ApiClient.service.getUserBalance() },
            success = {
                balance.value = it
            }
        )
    }

    fun loadCacheSize() {
        viewModelScope.launch {
            // Stays unset until the first call, and the value is assigned only after getCacheSize
            // returns.
            cacheSize.value = repository.getCacheSize()
        }
    }
}
