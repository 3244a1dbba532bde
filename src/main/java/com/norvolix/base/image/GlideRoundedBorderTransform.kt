/*
 * A Glide BitmapTransformation that draws the source into a pooled ARGB_8888 bitmap of the same
 * size. It fills a rounded rectangle with the source through a shader, then strokes the same
 * rectangle in the border color. The border width is converted from dp to pixels once, when the
 * object is built. The cache key, equals and hashCode all use the configured values so that Glide
 * can tell instances apart.
 */
package com.norvolix.base.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners and draws a stroke along them.
 *
 * @param borderWidth Stroke's width in dp, at least one pixel.
 * @param borderColor Stroke's color
 * @param radius Corner radius in px.
 */
class GlideRoundedBorderTransform(borderWidth: Float, private val borderColor: Int, private val radius: Int) :
    BitmapTransformation() {

    /**
     * Uses the system display density. For example, 0.5 dp at density 3 gives 1.5 px, and 0 dp is
     * raised to 1 px.
     */
    private val borderWidth: Float =
        1f.coerceAtLeast(Resources.getSystem().displayMetrics.density * borderWidth)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are ignored; the output keeps the source size.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The rectangle is inset by half the stroke so the centred stroke stays inside the bitmap.
        // For example, a 3 px stroke on 100 px gives a rectangle from 1.5 to 98.5, and the stroke
        // then spans 0 to 100.
        val half = borderWidth / 2
        val rect = RectF(half, half, toTransform.width - half, toTransform.height - half)
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), borderPaint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // All three parameters go into the key, so transforms with different settings never share
        // cached output.
        messageDigest.update("$ID$borderWidth$borderColor$radius".toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundedBorderTransform &&
        other.borderWidth == borderWidth && other.borderColor == borderColor && other.radius == radius

    /**
     * Only the radius feeds the hash. Equal instances still hash alike; instances that differ only
     * in width or color collide, and equals then tells them apart.
     */
    override fun hashCode(): Int = ID.hashCode() + 31 * radius

    companion object {
        private const val ID = "com.norvolix.base.image.GlideRoundedBorderTransform"
    }
}
