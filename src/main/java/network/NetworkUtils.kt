/*
 * Reads ConnectivityManager's deprecated activeNetworkInfo to tell whether the device is online
 * and what kind of link it has.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * Connectivity of the active network. getNetType codes: -1 none, 0 connected by another kind,
 * 1 Wi-Fi, 2 2G, 3 3G, 4 4G.
 */
object NetworkUtils {

    /**
     * With no active network the safe call yields null, which == true turns into false.
     */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean = manager(context).activeNetworkInfo?.isConnected == true

    @Suppress("DEPRECATION")
    fun getNetType(context: Context): Int {
        val info = manager(context).activeNetworkInfo
        // Checked before the type, so a network that is present but not connected returns -1
        // rather than its kind.
        if (info == null || !info.isConnected) return -1
        if (info.type == ConnectivityManager.TYPE_WIFI) return 1
        if (info.type != ConnectivityManager.TYPE_MOBILE) return 0
        // Mobile subtypes are grouped by generation. Any subtype not listed, NETWORK_TYPE_NR for
        // example, falls to 0, the same value as a non-mobile link.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> 2
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 3
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> 4
            else -> 0
        }
    }

    private fun manager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
