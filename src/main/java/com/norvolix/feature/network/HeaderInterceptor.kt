/*
 * Rewrites every outgoing OkHttp request. It adds client headers: device and app info as JSON, a
 * guest flag and the auth token. It then appends common query parameters. Finally it signs the
 * resulting query parameters (and, except for GET, the body text) and appends the signature as
 * gpsn. The header and parameter maps are rebuilt for each request from UserSessionManager,
 * SyncTimeUtil and device data, so they follow login changes and the synced clock. Signing must
 * come after the common parameters are added, because the signature is read from the final URL's
 * parameters.
 */
package com.norvolix.feature.network

import android.os.Build
import com.norvolix.base.BaseApp
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.model.bean.UserAgentBean
import com.norvolix.feature.util.SyncTimeUtil
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import network.NetworkUtils
import app.util2.getChannelName
import app.util2.getDeviceId
import java.io.IOException
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.MultipartBody
import okio.Buffer

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val headers: Map<String, String> = buildDefaultHeaders()
        val params: Map<String, String> = buildQueryParams()

        var originRequest = chain.request()
        val newRequestBuilder = originRequest.newBuilder()

        val originHeaders = originRequest.headers
        // add appends values, so a header the request already carries under the same name is kept,
        // and a second value is sent alongside it.
        val headerBuilder = originHeaders.newBuilder()

        if (headers.isNotEmpty()) {
            headers.forEach { (k, v) ->
                headerBuilder.add(k, v)
            }
            newRequestBuilder.headers(headerBuilder.build())
        }

        if (params.isNotEmpty()) {
            val urlBuilderNew = originRequest.url.newBuilder()
            // originRequest is swapped for the request carrying the added parameters, so the
            // signature below covers them. addQueryParams returns null only for an empty map.
            addQueryParams(urlBuilderNew, newRequestBuilder, params)?.let { originRequest = it }
        }

        val url = originRequest.url.newBuilder().build()
        val signParams: MutableMap<String, String?> = mutableMapOf()
        // queryParameter returns the first value for a name, so a repeated parameter contributes
        // only its first value to the signature.
        url.queryParameterNames.forEach { key ->
            signParams[key] = url.queryParameter(key)
        }

        // sign the query parameters (plus the body for non-GET requests) and append the result as "gpsn"
        val sign =
            if (originRequest.method == "GET") signGet(signParams) else signPost(
                requestBodyToString(originRequest.body),
                signParams
            )
        // signParams was collected before gpsn is added, so gpsn is never part of its own signature.
        val requestBuilder = url.newBuilder().addQueryParameter("gpsn", sign)
        // newRequestBuilder already holds the added headers, the method and the body, so only the
        // URL is replaced here.
        val signedRequest = newRequestBuilder.url(requestBuilder.build()).build()
        return chain.proceed(signedRequest)
    }

    /**
     * A multipart body yields null, a missing body yields "", and a write failure surfaces as a
     * new IOException with no message.
     */
    private fun requestBodyToString(body: RequestBody?): String? {
        try {
            if (body is MultipartBody) {
                return null
            } else {
                val buffer = Buffer()
                if (body != null) {
                    body.writeTo(buffer)
                    // The body is decoded as UTF-8, whatever charset its content type names.
                    return buffer.readUtf8()
                }
                return ""
            }
        } catch (e: IOException) {
            throw IOException()
        }
    }

    /**
     * Mutates the URL and request builders it is given, so the caller's newRequestBuilder keeps
     * the new URL as well. Returns the built request, or null when params is empty.
     */
    private fun addQueryParams(
        urlBuilder: HttpUrl.Builder,
        requestBuilder: Request.Builder,
        params: Map<String, String>
    ): Request? {
        if (params.isNotEmpty()) {
            params.forEach { (k, v) ->
                urlBuilder.addQueryParameter(k, v)
            }
            requestBuilder.url(urlBuilder.build())
            return requestBuilder.build()
        }
        return null
    }

    companion object HeaderInfo {

        @JvmStatic
        fun buildDefaultHeaders(): Map<String, String> {
            val anonymous: String = if (UserSessionManager.isGuest()) "1" else "0"
            // The token becomes the Authorization value unchanged; no scheme prefix is added here.
            val authorization: String = UserSessionManager.getAuthToken()
            return mutableMapOf(
                "x-pmcli" to Gson().toJson(buildUserAgent()),
                "x-pm-anonymous" to anonymous,
                "Authorization" to authorization
            )
        }

        @JvmStatic
        fun buildQueryParams(): MutableMap<String, String> {
            // buildUserAgent runs again here, so each request builds the user-agent data twice:
            // once for the x-pmcli header and once for these parameters.
            val userAgent = buildUserAgent()
            // gpts is the synced time in whole seconds, truncated, so 12345 ms becomes "12". Null
            // user-agent fields are sent as empty strings rather than being left out.
            return mutableMapOf(
                "gpsm" to "md5",
                "gpft" to "json",
                "gpts" to (SyncTimeUtil.getSyncedMillis() / 1000).toString(),
                "gpak" to "android_pm",
                "gpui" to UserSessionManager.getActiveUserId().toString(),
                "gpaui" to UserSessionManager.getAnonUserId().toString(),
                "go" to "1",
                "gav" to (userAgent.apv ?: ""),
                "gcl" to (userAgent.cpl ?: ""),
                "glg" to (userAgent.lpe ?: ""),
                "gc" to (userAgent.cpy ?: ""),
                "gpakt" to (userAgent.ppt ?: "")
            )
        }

        @JvmStatic
        fun buildUserAgent(): UserAgentBean {
            val userAgentBean = UserAgentBean()
            userAgentBean.lpn = ""
            userAgentBean.cpy = Locale.getDefault().country
            userAgentBean.lpe = Locale.getDefault().language
            // For example, SDK 34 on release "14" gives "34_14".
            userAgentBean.opv = Build.VERSION.SDK_INT.toString() + "_" + Build.VERSION.RELEASE
            userAgentBean.apv = AppUtils.getAppVersionName()
            userAgentBean.dpi = getDeviceId()
            userAgentBean.cpl = getChannelName(BaseApp.instance)
            userAgentBean.ppt = BaseApp.instance.packageName
            // Screen size is written as width x height, so 1080 and 2400 give "1080x2400".
            userAgentBean.rpn = ScreenUtils.getScreenWidth().toString() + "x" + ScreenUtils.getScreenHeight()
            userAgentBean.npt = NetworkUtils.getNetType(BaseApp.instance)
            userAgentBean.dpm = Build.MODEL
            return userAgentBean
        }
    }
}
