// Stand-in for BannerViewPager's com.zhpan.bannerview.indicator.DrawableIndicator
// (com.github.zhpanvip:bannerviewpager), which no registry serves here. Draws one drawable per
// page in a row, the checked drawable for the current page.
package com.zhpan.bannerview.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Sizes itself to fit a row of drawables: with 5 pages, a normal width of 10, a gap of 4 and a
 * checked width of 20, the measured width is 4 * (10 + 4) + 20 = 76 px plus padding. Each drawable
 * is vertically centred in the taller of the two heights.
 */
class DrawableIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var normalDrawable: Drawable? = null
    private var checkedDrawable: Drawable? = null
    private var normalWidth = 0
    private var normalHeight = 0
    private var checkedWidth = 0
    private var checkedHeight = 0
    private var gap = 0
    private var pageSize = 0
    private var currentPosition = 0

    fun setIndicatorGap(indicatorGap: Int): DrawableIndicator = apply {
        gap = indicatorGap
        requestLayout()
    }

    fun setIndicatorDrawable(normalDrawableRes: Int, checkedDrawableRes: Int): DrawableIndicator = apply {
        normalDrawable = ContextCompat.getDrawable(context, normalDrawableRes)
        checkedDrawable = ContextCompat.getDrawable(context, checkedDrawableRes)
        if (normalWidth == 0) {
            normalWidth = normalDrawable?.intrinsicWidth ?: 0
            normalHeight = normalDrawable?.intrinsicHeight ?: 0
            checkedWidth = checkedDrawable?.intrinsicWidth ?: 0
            checkedHeight = checkedDrawable?.intrinsicHeight ?: 0
        }
        requestLayout()
    }

    fun setIndicatorSize(normalWidth: Int, normalHeight: Int, checkedWidth: Int, checkedHeight: Int): DrawableIndicator = apply {
        this.normalWidth = normalWidth
        this.normalHeight = normalHeight
        this.checkedWidth = checkedWidth
        this.checkedHeight = checkedHeight
        requestLayout()
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
        requestLayout()
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageSize == 0) 0 else (pageSize - 1) * (normalWidth + gap) + checkedWidth
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(maxOf(normalHeight, checkedHeight) + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        var left = paddingLeft
        val height = maxOf(normalHeight, checkedHeight)
        for (i in 0 until pageSize) {
            val checked = i == currentPosition
            val drawable = (if (checked) checkedDrawable else normalDrawable) ?: continue
            val w = if (checked) checkedWidth else normalWidth
            val h = if (checked) checkedHeight else normalHeight
            val top = paddingTop + (height - h) / 2
            drawable.setBounds(left, top, left + w, top + h)
            drawable.draw(canvas)
            left += w + gap
        }
    }
}
