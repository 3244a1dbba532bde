/*
 * Reads the device unique ID from a Widevine MediaDrm session and joins its bytes as
 * comma-separated decimals, returning an empty string if anything throws.
 */
package app.util2

import android.media.MediaDrm
import java.util.UUID

fun getDeviceId(): String = readDeviceUniqueId()

fun readDeviceUniqueId(): String {
    // Widevine DRM scheme
    val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)
    var mediaDrm: MediaDrm? = null
    try {
        mediaDrm = MediaDrm(widevineUuid)
        val deviceUniqueId: ByteArray = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        val lastIndex = deviceUniqueId.size - 1
        val sb = StringBuilder()
        for (i in deviceUniqueId.indices) {
            // Bytes append as signed decimals, so 0x01 and 0xFF give "1,-1".
            sb.append(deviceUniqueId[i])
            if (i != lastIndex) {
                sb.append(",")
            }
        }
        return sb.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    } finally {
        // Releases the DRM session on both the success and the failure path.
        mediaDrm?.release()
    }
}
