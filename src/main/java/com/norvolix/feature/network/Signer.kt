/*
 * Builds MD5 request signatures by concatenating the secret key, the HTTP method, each parameter
 * name followed directly by its percent-encoded value in sorted key order, and the secret key
 * again, then hashing the result with Md5Hasher. signPost signs the request body as one more
 * parameter: it writes the body into the caller's map under BODY_KEY and removes it again before
 * returning. The header and parameter name constants are declared next to the signing functions.
 */
package com.norvolix.feature.network

import retrofit2.HttpException
import app.util2.Md5Hasher
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Arrays

private const val SECRET_KEY = "YOUR_SECRET_KEY"

const val HEADER_PM_CLI = "x-pmcli"
const val HEADER_AUTHORIZATION = "Authorization"
const val HEADER_PM_ANONYMOUS = "x-pm-anonymous"
const val HEADER_STIME_DATA = "x-stime-data"
const val HEADER_STIME_TIMEZONE = "x-stime-timezone"
const val HEADER_YQ_YQPP = "X-Yq-Yqpp"

const val PARAM_GPSN = "gpsn"
const val PARAM_GPSM = "gpsm"
const val PARAM_GPFT = "gpft"
const val PARAM_GPTS = "gpts"
const val PARAM_GPAK = "gpak"
const val PARAM_GPAUI = "gpaui"

const val PARAM_GPUI = "gpui"
const val PARAM_GO = "go"
const val PARAM_GLG = "glg"
const val PARAM_GC = "gc"
const val PARAM_GPAKT = "gpakt"
const val PARAM_GAV = "gav"
const val PARAM_GCL = "gcl"
const val BODY_KEY = "body"

const val HASH_MD5 = "md5"
const val FORMAT_JSON = "json"
const val PLATFORM_ANDROID_PM = "android_pm"

const val METHOD_POST = "POST"
const val METHOD_GET = "GET"
const val CHARSET_UTF8 = "UTF-8"

@Throws(UnsupportedEncodingException::class)
private fun appendEncodedParam(params: Map<String, String?>, builder: StringBuilder, key: String)  {
    val value = params[key]
    // URLEncoder produces form encoding, and the replacements turn it into plain percent-encoding:
    // "a b*~" encodes to "a+b*%7E" and leaves here as "a%20b%2A~".
    val encodedValue = URLEncoder.encode(value, CHARSET_UTF8)
        .replace("+", "%20")
        .replace("%7E", "~")
        .replace("*", "%2A")
    builder.append(encodedValue)
}

/**
 * GET请求参数签名
 */
fun signGet(params: Map<String, String?>): String? {
    val buf = StringBuilder()
    val keys = params.keys.toTypedArray()
    // Sorting the names makes the signature independent of map iteration order, so {b=2, a=1} is
    // signed as key, GET, "a1b2", key.
    Arrays.sort(keys)
    buf.append(SECRET_KEY) //Secret Key
    buf.append(METHOD_GET) //Http Method
    for (key in keys) {
        buf.append(key)
        try {
            appendEncodedParam(params, buf, key)
        } catch (e: UnsupportedEncodingException) {
        }
    }
    buf.append(SECRET_KEY) //Secret Key
    return Md5Hasher.md5(buf.toString())
}

/**
 * POST请求参数签名
 */
@Throws(HttpException::class)
fun signPost(body: String?, params: MutableMap<String, String?>): String? {
    // A null body is signed as an empty string, and any "body" entry the caller already had is
    // overwritten.
    if (body == null) {
        params.put(BODY_KEY, "")
    } else {
        params.put(BODY_KEY, body)
    }
    val buf = StringBuilder()
    val keys = params.keys.toTypedArray<String>()
    Arrays.sort(keys)
    buf.append(SECRET_KEY) //Secret Key
    buf.append(METHOD_POST) //Http Method
    for (key in keys) {
        buf.append(key)
        try {
            appendEncodedParam(params, buf, key)
        } catch (e: UnsupportedEncodingException) {
            throw UnsupportedEncodingException()
        }
    }
    buf.append(SECRET_KEY) //Secret Key
    // Removing the entry leaves the caller's map without the body entry after signing.
    params.remove(BODY_KEY)
    return Md5Hasher.md5(buf.toString())
}
