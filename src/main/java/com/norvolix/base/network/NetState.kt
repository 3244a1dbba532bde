package com.norvolix.base.network

/** Whether the device has a connected network. */
data class NetState(val isConnected: Boolean)
