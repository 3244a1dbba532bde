/*
 * Makes Glide fetch GlideUrl images as InputStreams through an OkHttp client that carries
 * ProgressInterceptor, so each download passes through that interceptor.
 */
package com.norvolix.feature.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import java.io.InputStream

@GlideModule
class ProgressGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder()
            .addInterceptor(ProgressInterceptor())
            .build()
        // replace removes Glide's default loaders for this model and data pair, unlike append, so
        // the OkHttp loader is the one Glide uses.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )
    }

    /**
     * Returning false stops Glide from scanning the manifest for older module declarations, so
     * only this annotated module configures loading.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
