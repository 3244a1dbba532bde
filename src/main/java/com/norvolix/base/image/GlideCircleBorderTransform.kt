package com.norvolix.base.image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.io.UnsupportedEncodingException
import java.security.MessageDigest

/**
 * Crop to circle with drawing a stroke.
 *
 * @param borderWidth Stroke's width in dp, at least one pixel.
 * @param borderColor Stroke's color
 */
class GlideCircleBorderTransform(borderWidth: Float, borderColor: Int) : BitmapTransformation() {

    //The stroke's width
    private var borderWidth: Float =
        MIN_BORDER_WIDTH.coerceAtLeast(Resources.getSystem().displayMetrics.density * borderWidth)

    //The stroke paint
    private var borderPaint: Paint = Paint()

    init {
        borderPaint.isDither = true
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = this.borderWidth
    }

    /**
     * Crop to oval.
     *
     * @param pool   [BitmapPool]
     * @param source The original bitmap
     * @return [Bitmap]
     */
    private fun cropCircleWithBorder(pool: BitmapPool, source: Bitmap?): Bitmap? {
        // A null source yields null; transform() only passes non-null bitmaps, so its non-null
        // assertion holds.
        if (source == null) return null

        // Side is the shorter edge minus half the stroke, taken from the centre. Example: 200x100
        // with a 4px stroke gives size 98, x 51, y 1.
        val size = (Math.min(source
            .width, source.height).toFloat() - borderWidth / 2).toInt()
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squared = Bitmap.createBitmap(source, x, y, size, size)
        var result = pool.get(size, size, Bitmap.Config.ARGB_8888)

        // Fall back to a fresh allocation when the pool returns nothing.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(result!!)

        val paint = Paint()
        //init paint
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true

        // The stroke is centred on radius r - borderWidth/2, so its outer edge meets the bitmap
        // edge. With r 49 and width 4 it covers 45..49.
        val r = size / 2f
        //drawing oval
        canvas.drawCircle(r, r, r, paint)
        //drawing stroke
        canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint)

        return result
    }

    /**
     * The key and equals take in the stroke's width and colour, so differently bordered images are
     * cached apart.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        try {
            messageDigest.update("$ID$borderWidth${borderPaint.color}".toByteArray(charset("UTF-8")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return cropCircleWithBorder(pool, toTransform)!!
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideCircleBorderTransform && other.borderWidth == borderWidth &&
            other.borderPaint.color == borderPaint.color
    }

    /**
     * A constant hash keeps every equal instance in the same bucket.
     */
    override fun hashCode(): Int {
        return 1397140260
    }

    companion object {

        private const val ID = "com.norvolix.base.image.GlideCircleBorderTransform"

        private const val MIN_BORDER_WIDTH = 1f
    }
}
