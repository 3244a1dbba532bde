/*
 * Draws a circular progress ring: a full circle in the unreached color, then an arc in the
 * progress color that starts at the top and sweeps clockwise by progress out of maxProgress, plus
 * an optional percent label in the middle. Radius and stroke width come from XML attributes in
 * init. onMeasure makes the view square and sets radius to fit, and onDraw reads that radius.
 */
package com.norvolix.feature.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import kotlin.math.min

class RoundProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val defaultProgressColor = -0x3ff2f
    private val defaultUnreachedColor = -0x2c2926
    private var radius: Int = DimensionUtil.getDimensionPixelSize(R.dimen.dp_30)
    /** The configured radius, which each measure starts from. */
    private val fullRadius: Int
    private var circleWidth = 3F
    private var progressColor: Int = defaultProgressColor
    private var unreachedColor: Int = defaultUnreachedColor
    private var maxProgress = 100
    var progress = 0
    private val arcBounds = RectF()
    private var paint = Paint()
    var showText = false
    /**
     * Room for the stroke around the ring, set in onMeasure; half of it lies on each side.
     */
    private var strokeInset = 0

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressView)
        radius = ta.getDimensionPixelSize(R.styleable.RoundProgressView_progress_radius, radius)
        circleWidth = ta.getDimension(R.styleable.RoundProgressView_progress_circle_width, circleWidth)
        unreachedColor = ta.getColor(R.styleable.RoundProgressView_progress_unreached_color, defaultUnreachedColor)
        ta.recycle()
        fullRadius = radius

        paint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun onDraw(canvas: Canvas) {
        val progressStr = if (showText) "$progress%" else ""
        paint.textSize = DimensionUtil.getDimensionPixelSize(R.dimen.sp_30).toFloat()
        val textWidth = paint.measureText(progressStr)
        // ascent is negative, so this is minus half the text height; subtracting it below moves
        // the baseline down so the label sits vertically centred.
        val textHeight = (paint.descent() + paint.ascent()) / 2F
        canvas.apply {
            save()
        }
        // Shifting by the padding plus half the inset keeps the stroke, which straddles the
        // circle's edge, inside the view.
        canvas.translate(paddingLeft + strokeInset / 2.0f, paddingTop + strokeInset / 2.0f)
        paint.apply {
            // The style is set again because the previous draw left the paint in FILL for the
            // text.
            style = Paint.Style.STROKE
            color = unreachedColor
            strokeWidth = circleWidth
        }
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), paint)

        paint.apply {
            color = progressColor
            strokeWidth = circleWidth
        }
        // Example: progress 25 of 100 gives 0.25 * 360 = 90 degrees, a quarter ring from the top.
        val sweepAngle = progress * 1.0f / maxProgress * 360
        arcBounds.set(
            0f, 0f,
            (radius * 2).toFloat(), (radius * 2).toFloat()
        )
        canvas.drawArc(arcBounds, -90F, sweepAngle, false, paint)

        paint.apply {
            style = Paint.Style.FILL
        }
        canvas.drawText(
            progressStr, radius - textWidth / 2, radius - textHeight,
            paint
        )
        canvas.restore()

    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        strokeInset = DimensionUtil.getDimensionPixelSize(R.dimen.dp_5)
        val desiredSize = fullRadius * 2 + strokeInset + paddingLeft + paddingRight

        // Both specs are resolved and the smaller is kept, so the view is square. Example:
        // fullRadius 90 and inset 15 with no padding want 195; an exact width of 150 gives a 150
        // square and a radius of (150 - 15) / 2 = 67.
        val width = min(
            resolveSize(desiredSize, widthMeasureSpec), resolveSize(desiredSize, heightMeasureSpec)
        )
        // Radius fits this measure; the next one starts again from the configured radius.
        radius = (width - paddingLeft - paddingRight - strokeInset) / 2
        setMeasuredDimension(width, width)
    }
}
