/*
 * Encrypts UTF-8 text with DES in CBC mode with PKCS5 padding and returns lowercase hex.
 * Decryption reverses this by parsing the hex back to bytes first. Both directions build the key
 * from the same string and share one IV, so decrypt only recovers what encrypt produced with the
 * same key.
 */
package app.util2

import android.annotation.SuppressLint
import android.text.TextUtils
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

/**
 * Both directions use this same 8-byte IV, one DES block long, so changing it stops older
 * ciphertext from decrypting.
 */
private val ivBytes = byteArrayOf(0x12, 0x34, 0x56, 0x78,
    0x90.toByte(), 0xAB.toByte(), 0xCD.toByte(), 0xEF.toByte()
)

@Throws(Exception::class)
fun decrypt(str: String, key: String): String {
    val hexD = hexToBytes(str)
    val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
    // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException if the UTF-8 key
    // is shorter.
    val desKeySpec = DESKeySpec(key.toByteArray(StandardCharsets.UTF_8))
    val keyFactory = SecretKeyFactory.getInstance("DES")
    val secretKey = keyFactory.generateSecret(desKeySpec)
    val iv = IvParameterSpec(ivBytes)
    cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
    val plainBytes = cipher.doFinal(hexD)
    return String(plainBytes, StandardCharsets.UTF_8)
}

@SuppressLint("TrulyRandom")
@Throws(Exception::class)
fun encrypt(str: String, key: String): String {
    if (TextUtils.isEmpty(str)) {
        return ""
    }
    val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
    val desKeySpec = DESKeySpec(key.toByteArray(StandardCharsets.UTF_8))
    val keyFactory = SecretKeyFactory.getInstance("DES")
    val secretKey = keyFactory.generateSecret(desKeySpec)
    val iv = IvParameterSpec(ivBytes)
    cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
    val encryptedData = cipher.doFinal(str.toByteArray(StandardCharsets.UTF_8))
    return bytesToHex(encryptedData)
}

private fun hexToBytes(hex: String): ByteArray {
    // A trailing odd character is dropped, so "abc" yields one byte; non-hex text throws
    // NumberFormatException.
    val result = ByteArray(hex.length / 2)
    for (i in result.indices) {
        val index = i * 2
        // Values above 127 wrap to negative bytes, so "ff" becomes 255 and then -1.
        val byte = hex.substring(index, index + 2).toInt(16).toByte()
        result[i] = byte
    }
    return result
}

private fun bytesToHex(bytes: ByteArray): String {
    val sb = StringBuffer()
    for (i in bytes.indices) {
        // Masking turns -1 into 255, which gives "ff". The padding below turns 0x0a's "a" into
        // "0a", so every byte takes two characters.
        var hex = (bytes[i].toInt() and 0xFF).toString(16)
        if (hex.length < 2) {
            hex = "0$hex"
        }
        sb.append(hex)
    }
    return sb.toString()
}
