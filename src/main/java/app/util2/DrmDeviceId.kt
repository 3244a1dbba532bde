package app.util2

import android.media.MediaDrm
import android.os.Build
import java.util.UUID

fun getDeviceId(): String = readDeviceUniqueId()

fun readDeviceUniqueId(): String {
    // Widevine DRM scheme
    val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)
    var mediaDrm: MediaDrm? = null
    try {
        mediaDrm = MediaDrm(widevineUuid)
        val mViewId: ByteArray = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        val lastIndex = mViewId.size - 1
        val sb = StringBuilder()
        for (i in mViewId.indices) {
            sb.append(mViewId[i])
            if (i != lastIndex) {
                sb.append(",")
            }
        }
        return sb.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    } finally {
        if (Build.VERSION.SDK_INT >= 28) {
            mediaDrm?.release()
        } else {
            mediaDrm?.release()
        }
    }
}
