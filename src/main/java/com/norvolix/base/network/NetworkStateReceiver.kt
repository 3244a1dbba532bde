/*
 * On every broadcast it receives, it reads the active network from ConnectivityManager and passes
 * a connected or disconnected NetState to NetStateManager.
 */
package com.norvolix.base.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/** Feeds connectivity changes into [NetStateManager]. */
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetworkInfo is null; the == true comparison turns that
        // into false.
        @Suppress("DEPRECATION")
        NetStateManager.update(NetState(manager.activeNetworkInfo?.isConnected == true))
    }
}
