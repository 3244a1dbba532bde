/*
 * Passes a response body through while counting the bytes read and reporting whole-number
 * percentages to the listener registered for its URL. source() lazily builds one buffered
 * ProgressSource around the wrapped source and then reuses it. Each read adds to the running count
 * before deciding whether to notify.
 */
package com.norvolix.feature.util.glide

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(
    url: String?,
    private val responseBody: ResponseBody?
) : ResponseBody() {
    private var bufferedSource: BufferedSource? = null
    /**
     * Looked up once at construction, so a listener registered after this body is created is never
     * notified.
     */
    private var listener = ProgressInterceptor.listeners[url]

    override fun contentType(): MediaType? {
        return responseBody?.contentType()
    }

    override fun contentLength(): Long {
        return responseBody?.contentLength() ?: -1
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = ProgressSource(responseBody?.source()).buffer()
        }
        return bufferedSource!!
    }

    private inner class ProgressSource(delegate: Source?) : ForwardingSource(delegate!!) {
        var bytesRead: Long = 0
        var lastPercent: Int = 0
        override fun read(sink: Buffer, byteCount: Long): Long {
            val read = super.read(sink, byteCount)
            val total = contentLength()
            // End of stream counts as fully read
            if (read == -1L) {
                bytesRead = total
            } else {
                bytesRead += read
            }
            // For example, 512 of 2048 bytes read gives 25.
            val percent = (bytesRead * 100.0f / total).toInt()
            // Reports only when the whole percent changes, so small reads don't repeat a value, and
            // only for a body of known length.
            if (percent != lastPercent && total > 0) {
                listener?.get()?.onProgress(percent)
            }
            // Once the whole body is counted, the weak reference is cleared and dropped, so later
            // reads send no further progress.
            if (bytesRead == total) {
                listener?.clear()
                listener = null
            }
            lastPercent = percent
            return read
        }
    }
}
