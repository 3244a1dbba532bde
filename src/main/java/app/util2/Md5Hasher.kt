/*
 * Hashes the UTF-8 bytes of a string with MD5 into 32 lowercase hex characters. It uses one
 * MessageDigest, created when the object initializes and shared by every caller.
 */
package app.util2

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Hasher {
    private var digest: MessageDigest? = null

    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    init {
        try {
            digest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    private fun appendHexByte(b: Byte, buffer: StringBuffer) {
        // Writes the high nibble, then the low one: 0xAB masks to 0xA0, shifts to 10 ('a'), then
        // 0xB gives 'b'.
        buffer.append(HEX_DIGITS[(b.toInt() and 0xf0) shr 4])
        buffer.append(HEX_DIGITS[b.toInt() and 0xf])
    }

    private fun toHex(bytes: ByteArray): String {
        val buffer = StringBuffer(bytes.size * 2)
        for (b in bytes) {
            appendHexByte(b, buffer)
        }
        return buffer.toString()
    }

    /**
     * Serialized because reset, update and digest on the shared instance must not interleave
     * across threads.
     */
    @Synchronized
    fun md5(str: String): String {
        digest?.reset()
        digest?.update(str.toByteArray(StandardCharsets.UTF_8))
        // If MD5 was unavailable at init, digest is null here and this throws
        // NullPointerException.
        return toHex(digest!!.digest())
    }
}
