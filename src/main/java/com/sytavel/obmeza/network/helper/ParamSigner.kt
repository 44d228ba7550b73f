/*
 * Signs request parameters with HMAC-SHA256 and returns the digest as uppercase hex. The secret
 * key is fetched from ApiKeyProvider once, on the first sign call. There is one shared instance,
 * created lazily under synchronization. sign builds the string to sign, hmacSha256 digests it and
 * toHexString encodes the result.
 */
package com.sytavel.obmeza.network.helper

import java.util.Locale
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import keys.ApiKeyProvider

class ParamSigner private constructor() {

    companion object{

        private val instanceLazy: Lazy<ParamSigner> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ParamSigner()
        }

        val instance : ParamSigner
            get() {
                return instanceLazy.value
            }

    }

    // Concatenates the non-null params as key+value in key order and signs them with HMAC-SHA256.
    fun sign(params: TreeMap<String, Any?>): String {
        var result = ""
        params.apply {
            val key = this@ParamSigner.ymSecretKey
            var toSignString = ""
            // Example: {a=1, b=null, c=x} becomes "a1cx", because b is dropped. The TreeMap orders
            // keys by natural string order.
            params.filterValues { it != null }.forEach { toSignString += (it.key + it.value) }
            result = toSignString
                .let {
                    hmacSha256(
                        key,
                        it
                    ).let {
                        toHexString(it).uppercase(Locale.ROOT)
                    }
                }
        }
        return result
    }

    private val ymSecretKey: String by lazy {
        ApiKeyProvider.getSecretKey()
    }


    private fun hmacSha256(key: String, data: String): ByteArray {
        return try {
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            val secret_key = SecretKeySpec(key.toByteArray(), "HmacSHA256")
            sha256_HMAC.init(secret_key)
            sha256_HMAC.doFinal(data.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            // When the MAC fails, the empty array makes sign return an empty string instead of
            // throwing.
            byteArrayOf()
        }
    }

    /**
     * Each byte becomes two hex digits, negative bytes included, so a 32-byte digest gives 64
     * characters.
     */
    private fun toHexString(data : ByteArray) : String = data.joinToString("") { "%02x".format(it) }

}
