/*
 * Rewrites every outgoing OkHttp request before it is sent. It adds headers and a fixed set of
 * common query parameters, with values read from RequestSigner when intercept runs. It then
 * appends a "gsn" signature over all query parameters, and for non-GET requests over the body text
 * as well. The signature is computed only after the common parameters are in the URL, so they are
 * covered by it.
 */
package network

import com.norvolix.plugin.util.PayTextUtils
import com.norvolix.plugin.util.RequestSigner
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.util.UUID

/**
 * <p>OkHttpClient拦截器</p>
 * <p>1. 填充HTTP统一请求头参数</p>
 * <p>2. 填充HTTP统一URL请求参数</p>
 * <p>3. 计算URL中的参数并在GET/POST中附带检签参数</p>
 */
class SignInterceptor : Interceptor {

    /**
     * <p>读取RequestBody内容</p>
     */
    private fun readBody(requestBody: RequestBody?): String {
        val buffer = Buffer()
        // A null body writes nothing, so the signer then receives an empty string.
        requestBody?.writeTo(buffer)
        return buffer.readUtf8()
    }

    /**
     * <p>请求头</p>
     */
    private fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["X-Yq-Yqci"] = RequestSigner.lastClientInfo
        headers["X-Yq-Key"] = RequestSigner.lastUserKey
        headers["Authorization"] = RequestSigner.lastAuthorization
        headers["yq_is_anonymous"] = RequestSigner.lastIsAnonymous
        // A new UUID is made on each call, so every request carries a different id.
        headers["x-request-id"] = PayTextUtils.encode(UUID.randomUUID())
        return headers
    }

    /**
     * <p>公共参数</p>
     */
    private fun buildCommonParams(): Map<String, String> {
        val arrayMap = HashMap<String, String>()
        arrayMap["gsm"] = "md5"
        arrayMap["gft"] = "json"
        arrayMap["gts"] = RequestSigner.lastTimestamp
        arrayMap["gak"] = "YOUR_APP_KEY"
        arrayMap["gat"] = ""
        arrayMap["gaui"] = RequestSigner.lastAnonUserId
        arrayMap["gui"] = RequestSigner.lastUserId
        arrayMap["gut"] = RequestSigner.lastUserType
        return arrayMap
    }

    /**
     * <p>URL参数加入</p>
     */
    private fun addQueryParams(urlBuilder: HttpUrl.Builder, requestBuilder: Request.Builder, params: Map<String, String>): Request {
        params.forEach {
            // addQueryParameter appends rather than replaces, so a name already in the URL ends up
            // present twice.
            urlBuilder.addQueryParameter(it.key, PayTextUtils.encode(it.value))
        }
        requestBuilder.url(urlBuilder.build())
        return requestBuilder.build()
    }

    /**
     * <p>拦截器填充请求头参数及URL参数并在GET/POST请求中附加检签参数</p>
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val headers = buildHeaders()
        val commonParams = buildCommonParams()
        var request = chain.request()
        val requestBuilder = request.newBuilder()
        //填充请求头
        if (headers.isNotEmpty()) {
            val headerBuilder = request.headers.newBuilder()
            headers.forEach {
                val key = it.key
                val value = PayTextUtils.encode(it.value)
                // add keeps any header of the same name that is already on the request and
                // attaches a second value.
                headerBuilder.add(key, value)
            }
            requestBuilder.headers(headerBuilder.build())
        }

        //填充URL参数
        if (commonParams.isNotEmpty()) {
            // The returned request is built from requestBuilder, so it carries both the new
            // headers and the extended URL that the signing step reads.
            request = addQueryParams(request.url.newBuilder(), requestBuilder, commonParams)
        }

        //对URL中的公共参数进行检签处理
        val httpUrl = request.url.newBuilder().build()
        val paramNames = httpUrl.queryParameterNames
        val paramsMap = HashMap<String, String?>()
        for (name in paramNames) {
            // If a name appears more than once, queryParameter returns only its first value, so
            // the signer sees one value per name.
            paramsMap[name] = httpUrl.queryParameter(name)
        }
        // The comparison is exact, so every other method, including HEAD, takes the body-signing
        // branch.
        val signedUrl: HttpUrl = if ("GET" == request.method) {
            httpUrl.newBuilder().addQueryParameter("gsn", RequestSigner.signGet(paramsMap)).build()
        } else {
            val body = readBody(request.body)
            httpUrl.newBuilder().addQueryParameter("gsn", RequestSigner.signPost(body, paramsMap)).build()
        }
        // The "gsn" parameter is added after paramsMap is filled, so the signature never covers
        // itself.
        return chain.proceed(requestBuilder.url(signedUrl).build())
    }
}
