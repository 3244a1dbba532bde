package com.norvolix.base.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Holds the latest network state that [NetworkStateReceiver] reported. */
object NetStateManager {

    private val netState = MutableLiveData<NetState>()

    fun netStateLiveData(): LiveData<NetState> = netState

    fun update(state: NetState) {
        // Only a change is passed on.
        if (netState.value != state) netState.value = state
    }
}
