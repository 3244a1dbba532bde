/*
 * Runs under Robolectric so that android.util.Base64 works on the JVM. The tests exercise the RSA
 * helper with a fresh key pair, MD5, the encrypt and decrypt pair, and the JSON extensions.
 */
package app.util2

import com.norvolix.base.ext.util.fromJson
import com.norvolix.base.ext.util.toJson
import java.security.Signature
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * After the JSON round trip it is compared with ==, which compares field by field because it is a
 * data class.
 */
data class Item(val name: String, val count: Int)

/** The base helpers that sign, encrypt and serialise what the app sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CryptoTest {

    /**
     * Base64.DEFAULT wraps lines, so the helper must accept keys that contain line breaks.
     */
    private val keyPair = RsaHelper.generateKeyPair(1024)!!
    private val publicKey = Base64.encodeToString(keyPair.public.encoded, Base64.DEFAULT)
    private val privateKey = Base64.encodeToString(keyPair.private.encoded, Base64.DEFAULT)

    @Test
    fun rsaEncryptsLongTextInBlocksAndDecryptsIt() {
        // This is 360 characters, more than one 1024-bit (128-byte) RSA block holds, so both
        // directions have to work in blocks.
        val text = "order-".repeat(60)
        val encrypted = RsaHelper.encryptWithPublicKey(text, publicKey, 1024)!!
        assertNotEquals(text, encrypted)
        assertEquals(text, RsaHelper.decrypt(encrypted, privateKey, 1024))
    }

    @Test
    fun rsaVerifiesTheSignerAndRefusesAForgery() {
        val data = "{\"tradeCode\":\"42\"}"
        // The signature is made with the JDK directly, so verify must use the same SHA1WithRSA
        // scheme and Base64 form.
        val signer = Signature.getInstance("SHA1WithRSA")
        signer.initSign(keyPair.private)
        signer.update(data.toByteArray())
        val sign = Base64.encodeToString(signer.sign(), Base64.DEFAULT)
        assertTrue(RsaHelper.verify(data, sign, publicKey))
        assertFalse(RsaHelper.verify(data.replace("42", "43"), sign, publicKey))
        // A null signature gives false rather than an exception.
        assertFalse(RsaHelper.verify(data, null, publicKey))
    }

    @Test
    fun md5IsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.md5("abc"))
    }

    @Test
    fun desRoundTripAndEmptyText() {
        val encrypted = encrypt("chapter 12", "k3y-2024")
        // The ciphertext is lowercase hex only.
        assertTrue(encrypted.matches(Regex("[0-9a-f]+")))
        assertEquals("chapter 12", decrypt(encrypted, "k3y-2024"))
        assertEquals("", encrypt("", "k3y-2024"))
    }

    @Test
    fun jsonRoundTripAndBadInput() {
        val item = Item("Chapter 1", 3)
        assertEquals(item, item.toJson().fromJson<Item>())
        // Malformed JSON makes fromJson return null instead of throwing.
        assertEquals(null, "{not json".fromJson<Map<String, Any>>())
    }
}
