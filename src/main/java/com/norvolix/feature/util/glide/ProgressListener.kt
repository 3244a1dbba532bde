package com.norvolix.feature.util.glide

/**
 * Receives the download percent (0..100) of the image registered with [ProgressInterceptor].
 */
interface ProgressListener {
    fun onProgress(progress: Int)
}
