/*
 * Encrypts, decrypts and verifies UTF-8 strings with RSA keys given as Base64 text, and generates
 * new key pairs. Encryption uses an X.509 public key and decryption a PKCS#8 private key, each
 * working block by block so input longer than one RSA block is handled. All methods live in the
 * companion object, hold no state and share only the constants below. Failures are caught inside
 * each method and come back as null or false rather than as exceptions.
 */
package app.util2

import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

/**
 * RSA公钥/私钥/签名工具包
 *
 */
class RsaHelper {

    companion object {
        /**
         * Default modulus size in bits. encryptWithPublicKey and generateKeyPair default to it,
         * while decrypt requires the caller to pass the size explicitly.
         */
        private const val KEY_SIZE = 2048

        private const val KEY_ALGORITHM = "RSA"
        private const val SIGNATURE_ALGORITHM = "SHA1WithRSA"

        /**
         * PKCS#1 v1.5 padding takes at least 11 bytes of each block, which is why encryption sizes
         * its plaintext chunks as keySize / 8 - 11.
         */
        private const val CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        private const val CHARSET_NAME = "UTF-8"

        //rsa公钥
        private const val PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAt6j5ZFMf3i8dKkArhbLQXDd62KESfCak5mzAYbQyIJGTwQrBq4hDiVFPZQpu6qYb6lXwQuJ+rGP4tiTxgaDXshFVz+S084p+fi4TbbfbYItFYeOXbDwZBk+5R0qDzNzyLKnBB/g631/Tan6bBLu4N1UJcGt+lfC1ICyukLaQvmeVMYqGNc+90R5ve7EbY7PBYGiuD9MIOwLvcg/TH9mdpJftuV8zkw+W9RduttlyxLb8cYLUDIF+iDmhYOFUNLACyFv1QQaLJYSPTCtCuf59TVZ6AxWN63x4cBFq3Jm773cnYte34UCAhmuakzZ2o45+p1gXiNrK/mA446Dwdg22fQIDAQAB"

        //加密与解密
        /**
         * 使用公钥加密数据
         *
         * @param data        待加密的数据
         * @param publicKey   Base64编码的公钥
         * @param keySize     密钥的长度，查看[KEY_SIZE]
         * @param transformation 加密类型，查看[CIPHER_TRANSFORMATION]
         * @return 加密后的数据，采用Base64编码
         */
        @JvmOverloads
        fun encryptWithPublicKey(
            data: String,
            publicKey: String? = PUBLIC_KEY,
            keySize: Int = KEY_SIZE,
            transformation: String? = CIPHER_TRANSFORMATION
        ): String? {
            // result stays null unless every step succeeds, so any failure returns null.
            var result: String? = null;var byteOs: ByteArrayOutputStream? = null
            try {
                // The key must be Base64 text of a DER X.509 SubjectPublicKeyInfo, otherwise
                // generatePublic throws and null is returned.
                val pubKeyBytesDecoder = Base64.decode(publicKey, Base64.DEFAULT)
                val pubKeySpec = X509EncodedKeySpec(pubKeyBytesDecoder)
                val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
                val pubKey = keyFactory.generatePublic(pubKeySpec)
                val cp = Cipher.getInstance(transformation)
                cp.init(Cipher.ENCRYPT_MODE, pubKey); val dataBytes = data.toByteArray(Charset.forName(CHARSET_NAME))
                val inputLen = dataBytes.size;var cache: ByteArray;var i = 0
                // For 2048 bits this is 256 - 11 = 245 plaintext bytes per block. keySize must
                // match the real key, or a block becomes too large and doFinal throws.
                val maxBlockSize = keySize / 8 - 11
                byteOs = ByteArrayOutputStream()
                // Example: 500 input bytes give blocks of 245, 245 and 10 bytes, each producing
                // 256 ciphertext bytes, so the output is 768 bytes. Empty data skips the loop, so
                // no block is encrypted.
                while (inputLen - maxBlockSize * i > 0) {
                    cache = //以key分段加密
                        if ((inputLen - maxBlockSize * i) > maxBlockSize) cp.doFinal(dataBytes, maxBlockSize * i, maxBlockSize)
                        else cp.doFinal(dataBytes, maxBlockSize * i, inputLen - maxBlockSize * i)
                    byteOs.write(cache, 0, cache.size);i++
                }
                //加密后转Base64
                result = Base64.encodeToString(byteOs.toByteArray(), Base64.DEFAULT)
            } catch (e: Exception) {
                // The exception is only logged, and the caller sees null.
                e.printStackTrace()
            } finally {
                try { byteOs?.close()  } catch (e: IOException) { e.printStackTrace() }
            }
            return result

        }

        /**
         * 使用私钥解密数据
         *
         * @param data        待解密的数据，采用Base64编码
         * @param privateKey  Base64编码的私钥
         * @param keySize     密钥的长度，查看[KEY_SIZE]
         * @param transformation 加密类型，查看[CIPHER_TRANSFORMATION]
         * @return 解密后的数据，失败时返回null
         */
        fun decrypt(
            data: String?, privateKey: String?,
            keySize: Int, transformation: String? = CIPHER_TRANSFORMATION
        ): String? {
            var result: String? = null;var byteOs: ByteArrayOutputStream? = null
            try {
                val dataBytes = Base64.decode(data, Base64.DEFAULT)
                val keyBytes = Base64.decode(privateKey, Base64.DEFAULT)
                val keySpec = PKCS8EncodedKeySpec(keyBytes)
                val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
                val privateK = keyFactory.generatePrivate(keySpec)

                val cp = Cipher.getInstance(transformation)
                cp.init(Cipher.DECRYPT_MODE, privateK)

                // Every ciphertext block is exactly keySize / 8 bytes, for example 256 bytes for
                // 2048 bits. Passing a different size from the encrypting key misaligns the blocks
                // and makes doFinal throw.
                val itemLen = keySize / 8 //密钥分段
                val inputLen = dataBytes.size

                byteOs = ByteArrayOutputStream()

                var offSet = 0;var cache: ByteArray
                var itemBlock = 0

                while (inputLen - offSet > 0) {
                    cache =
                        if ((inputLen - offSet) > itemLen) cp.doFinal(dataBytes, offSet, itemLen)
                        else cp.doFinal(dataBytes, offSet, (inputLen - offSet))
                    byteOs.write(cache, 0, cache.size)
                    // Offset is derived from the block counter, so it becomes 256, then 512, and
                    // so on for a 2048-bit key.
                    offSet = ++itemBlock * itemLen
                }

                // Plaintext blocks are joined before UTF-8 decoding, so a multibyte character
                // split across two blocks is rebuilt correctly.
                result =  byteOs.toString(CHARSET_NAME)

            } catch (e: Exception) {
                // 解密失败时返回null
            } finally {
                try { byteOs?.close() } catch (e: IOException) { e.printStackTrace() }
            }
            return result
        }

        //签名与验签
        /**
         * 使用公钥验证签名
         *
         * @param data      被签名的数据
         * @param signature 使用Base64编码的签名
         * @param publicKey Base64编码的公钥
         * @return true：验签通过，false：验签失败
         */
        fun verify(
            data: String?, signature: String?, publicKey: String =
            PUBLIC_KEY
        ): Boolean {
            // A missing signature is rejected before any key work is done.
            if (signature == null) return false
            try {
                val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
                val pubKeyBytesDecoder = Base64.decode(publicKey, Base64.DEFAULT)
                val publicKeyX = keyFactory.generatePublic(X509EncodedKeySpec(pubKeyBytesDecoder))
                // The signer must have used the same SHA1WithRSA scheme, or verification fails.
                val signatureReal = Signature.getInstance(SIGNATURE_ALGORITHM)

                signatureReal.initVerify(publicKeyX)
                signatureReal.update(data?.toByteArray(Charset.forName(CHARSET_NAME)))
                val signatureDecoder = Base64.decode(signature, Base64.DEFAULT)

                // Returns the cryptographic check result. Malformed keys or Base64 are caught
                // below and yield false.
                return signatureReal.verify(signatureDecoder)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * 生成新的密钥对
         *
         * @param keySize 密钥长度
         *
         * @return 返回生成的密钥
         */
        fun generateKeyPair(keySize: Int = KEY_SIZE): KeyPair? {
            var keyPair: KeyPair? = null
            try {
                val keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM)
                // An unsupported size makes initialize throw. The empty catch then leaves keyPair
                // null.
                keyPairGen.initialize(keySize)
                keyPair = keyPairGen.genKeyPair()
            } catch (e: Exception) { }
            return keyPair
        }
    }
}
