/*
 * Builds URL query strings, percent-encoding keys and values through UrlCodec against the
 * UNRESERVED character set, and appends them to a URL.
 */
package com.norvolix.feature.util

import java.nio.charset.Charset
import java.util.BitSet

object UrlQueryEncoder {
    private val safeChars = BitSet(256).apply { or(UrlCodec.UNRESERVED) }

    fun encodeParameters(parameters: Map<String, String?>, charset: Charset?): String {
        val sb = StringBuilder()
        var i = 0
        for (entry in parameters.entries) {
            // Every entry but the first is preceded by &, so an empty map yields an empty string.
            if (i++ > 0) sb.append("&")
            UrlCodec.encodeIntoWith(sb, entry.key, charset, safeChars, true)

            // A null value writes only the key: {a=1, b=null} gives "a=1&b".
            if (entry.value != null) {
                sb.append('=')
                UrlCodec.encodeIntoWith(sb, entry.value, charset, safeChars, true)
            }
        }
        return sb.toString()
    }

    fun appendParameters(params: Map<String, String?>, url: String): String {
        val queryString = encodeParameters(params, Charset.forName("UTF-8"))
        // A URL that already holds a ? gets & as separator; any other URL gets ?, even when the
        // query is empty.
        return url + if (url.isNotEmpty() && url.contains("?")) "&$queryString" else "?$queryString"
    }
}
