// Stand-in for BannerViewPager's com.zhpan.bannerview.BannerViewPager (com.github.zhpanvip:
// bannerviewpager), which no registry serves here. A FrameLayout holding a ViewPager2 that shows
// the adapter's pages and keeps a DrawableIndicator on the current page. No auto-play or looping.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.bannerview.indicator.DrawableIndicator

/**
 * Shows the adapter's pages in a ViewPager2, and each page change moves the indicator. The
 * lifecycle passed in is only stored and never observed, whereas the library registers the banner
 * as an observer of it.
 */
class BannerViewPager<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context)
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var indicator: DrawableIndicator? = null
    private var pageClickListener: OnPageClickListener? = null
    private var lifecycle: Lifecycle? = null

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }
        })
    }

    fun setIndicatorView(indicatorView: DrawableIndicator): BannerViewPager<T> = apply {
        indicator = indicatorView
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> = apply {
        bannerAdapter = adapter
    }

    fun setLifecycleRegistry(lifecycleRegistry: Lifecycle): BannerViewPager<T> = apply {
        lifecycle = lifecycleRegistry
    }

    fun setOnPageClickListener(onPageClickListener: OnPageClickListener?): BannerViewPager<T> = apply {
        pageClickListener = onPageClickListener
    }

    fun create(data: List<T>?) {
        val adapter = bannerAdapter ?: throw NullPointerException("You must set adapter for BannerViewPager")
        adapter.data.clear()
        if (data != null) adapter.data.addAll(data)
        adapter.pageClickListener = pageClickListener
        viewPager.adapter = adapter
        indicator?.setPageSize(adapter.data.size)
        indicator?.onPageSelected(viewPager.currentItem)
    }
}
