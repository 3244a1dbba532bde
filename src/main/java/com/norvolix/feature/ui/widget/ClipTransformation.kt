/*
 * Crops a fixed window out of each bitmap Glide loads. The crop origin and size are set at
 * construction, and transform clamps that window to each source bitmap. The disk cache key, equals
 * and hashCode all depend on the same four values, so instances with equal values share cached
 * results.
 */
package com.norvolix.feature.ui.widget

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

internal class ClipTransformation(private val cropX: Int, private val cropY: Int, private val outWidth: Int, private val outHeight: Int) :
    BitmapTransformation() {

    companion object {
        private const val VERSION = 1
        /**
         * Bumping VERSION changes this prefix, and with it every disk cache key this class writes.
         */
        private const val ID = "com.norvolix.feature.ui.widgets.ClipTransformation.$VERSION"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        val data =
            (ID + cropX + cropY + outWidth + outHeight).toByteArray(Key.CHARSET)
        messageDigest.update(data)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The window is sized for each bitmap, so the instance and its key stay as they were built.
        var width = if (this.outWidth == 0) toTransform.width else this.outWidth
        var height = if (this.outHeight == 0) toTransform.height else this.outHeight
        width = min(width, toTransform.width - cropX)
        height = min(height, toTransform.height)
        val y = if (cropY + height > toTransform.height) {
            toTransform.height - height
        } else cropY
        return Bitmap.createBitmap(
            toTransform, cropX, y,
            width, height
        )
    }

    override fun equals(other: Any?): Boolean = other is ClipTransformation &&
            cropX == other.cropX && cropY == other.cropY && outWidth == other.outWidth && outHeight == other.outHeight

    override fun hashCode() = -1818810394 +
            10000 * outWidth + 1000 * outHeight +
            100 * cropX + 10 * cropY
}
