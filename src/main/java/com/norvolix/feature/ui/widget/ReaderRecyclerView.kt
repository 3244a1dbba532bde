/*
 * Vertical reader list that turns single taps on the left or right screen third into
 * one-view-height page scrolls and can auto-scroll by a fixed pixel step each animation frame. A
 * scroll listener derives the current position and top/bottom flags from completely visible items
 * and reports them through mGestureListener. Auto-reading is controlled by the isAutoReading flag
 * plus AutoReadRunnable; while on, normal scroll-state changes are not reported and an idle state
 * is sent whenever the bottom is reached.
 */
package com.norvolix.feature.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvolix.base.ext.util.logDebug
import com.blankj.utilcode.util.ScreenUtils

/**
 * 阅读器 RecyclerView
 */
class ReaderRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var gestureDetector: GestureDetector? = null

    private var firstCompletelyVisiblePosition = 0//屏幕可见第一条
    private var lastCompletelyVisiblePosition = 0 //屏幕可见最后一条
    private var isAtTop = false //是否滚到最顶部
    private var isAtBottom = false //是否滚到最后部

    private var isAutoReading = false   // 是否正在自动阅读
    private lateinit var mLayoutManager: LinearLayoutManager

    private val autoReadRunnable = AutoReadRunnable()

    // 手势点击类型
    enum class TouchLocation {
        LEFT,
        RIGHT,
        CENTER
    }

    abstract class PageGestureListener: SimpleOnGestureListener() {

        /**
         * 点击屏幕
         */
        abstract fun onTapLocation(touchLocation: TouchLocation)

        abstract fun onPageScrolled(recyclerView: RecyclerView, dy: Int, currentItemPosition: Int)
        abstract fun onPageScrollStateChanged(recyclerView: RecyclerView, newState: Int, isAtTop: Boolean, isAtBottom: Boolean)
    }

    init {
        initView(context)
    }

    /**
     * 初始化view
     */
    private fun initView(context: Context) {
        // The layout manager must already be a LinearLayoutManager when init runs, so it has to
        // come from XML attributes read by the RecyclerView constructor; otherwise this cast
        // throws.
        mLayoutManager = layoutManager as LinearLayoutManager
        gestureDetector = GestureDetector(context, TouchGestureListener())
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Suppressed while auto-reading so the continuous scrollBy steps produce no state
                // callbacks.
                if(!isAutoReading) mGestureListener?.onPageScrollStateChanged(recyclerView, newState, isAtTop, isAtBottom)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 获取屏幕可见第一条的position,当前可见部分`child`在布局中的可见高度
                // 所占`child`总高度的比值小于1,不认为是显示出来了,排除这些数据;
                firstCompletelyVisiblePosition =
                    mLayoutManager.findFirstCompletelyVisibleItemPosition()
                // 获取屏幕可见最后一条的position
                lastCompletelyVisiblePosition =
                    mLayoutManager.findLastCompletelyVisibleItemPosition()
                // 是否滚动到了最顶部或者最底部
                isAtTop = firstCompletelyVisiblePosition == 0
                // The find methods return -1 when no item is fully visible; with an empty adapter
                // -1 equals 0 - 1, so isAtBottom is true.
                isAtBottom = lastCompletelyVisiblePosition == (adapter?.itemCount ?: 0) - 1

                // Order: last item when at the bottom, else first fully visible, else last fully
                // visible, else first partly visible; a page taller than the screen leaves both
                // completely visible positions at -1 and reaches the last branch.
                currentPosition = if (isAtBottom) {
                    lastCompletelyVisiblePosition
                } else if (firstCompletelyVisiblePosition >= 0) {
                    firstCompletelyVisiblePosition
                } else if (lastCompletelyVisiblePosition > 0) {
                    lastCompletelyVisiblePosition
                } else {
                    mLayoutManager.findFirstVisibleItemPosition()
                }
                mGestureListener?.onPageScrolled(recyclerView, dy, currentPosition)

                // The only state report during auto-reading, letting the listener treat reaching
                // the end as idle.
                if (isAutoReading && isAtBottom) {
                    mGestureListener?.onPageScrollStateChanged(
                        recyclerView,
                        SCROLL_STATE_IDLE,
                        isAtTop,
                        isAtBottom
                    )
                }
            }
        })

    }

    var mGestureListener: PageGestureListener? = null

    /**
     * 滚动下一页
     */
    private fun nextPage() {
        // One page is this view's height in pixels.
        smoothScrollBy(0, height)
    }

    /**
     * 向上滚动一页
     */
    private fun previousPage() {
        smoothScrollBy(0, -height)
    }

    private fun startAutoRead() {
        // Removing first keeps at most one pending runnable, so repeated speed changes do not
        // stack scroll loops; with the flag off this only cancels.
        removeCallbacks(autoReadRunnable)
        if(!isAutoReading) return
        post(autoReadRunnable)
        isAutoReading = true
    }

    fun resumeAutoRead() {
        // Resumes only while isAutoReading is still true; after stopAutoRead it does nothing.
        startAutoRead()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // RecyclerView handles the event first for scrolling; the detector's result is ignored, so
        // taps never change the returned value.
        val result = super.onTouchEvent(e)
        gestureDetector?.onTouchEvent(e)
        return result
    }

    /**
     * 监听手势 单击 双击
     */
    private inner class TouchGestureListener : SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Taps are split by rawX into thirds of ScreenUtils.getScreenWidth(). The left third pages back, the right
            // third pages forward, and the middle only reports CENTER.
            val thirdWidth = ScreenUtils.getScreenWidth() / 3
            // With a 1080-pixel screen the third is 360: rawX 200 is LEFT, 800 is RIGHT, and
            // exactly 360 or 720 falls to CENTER. The scroll starts before the listener is told.
            val touchLocation =
                if (e.rawX < thirdWidth) {
                    "上一页".logDebug()
                    previousPage()
                    TouchLocation.LEFT
                } else if (e.rawX > thirdWidth * 2) {
                    "下一页".logDebug()
                    nextPage()
                    TouchLocation.RIGHT
                } else {
                    "点中间".logDebug()
                    TouchLocation.CENTER
                }
            mGestureListener?.onTapLocation(touchLocation)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            "双击".logDebug()
            mGestureListener?.onDoubleTap(e)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            mGestureListener?.onFling(e1, e2, velocityX, velocityY)
            return false
        }
    }


    private inner class AutoReadRunnable : Runnable {

        private var speed = 0

        fun setSpeed(speed: Int) {
            // Pixels per animation frame: speed 0 gives 3, speed 5 gives 18.
            this.speed = ((speed + 1) * 3f).toInt()
        }

        override fun run() {
            scrollBy(0, speed)
            // Reposts itself each frame, so it runs until removeCallbacks in startAutoRead or
            // stopAutoRead cancels it.
            postOnAnimation(this)
        }
    }

    private var currentPosition = 0 //当前滚动的内容 是 item 集合中的 第几条  item （记录实时滚动到的 已显示的itemPosition）

    fun setAutoReadSpeed(speed: Int) {
        autoReadRunnable.setSpeed(speed)
        // Restarts the loop only when auto-reading is already on; otherwise the speed is just
        // stored for the next start.
        startAutoRead()
    }

    fun stopAutoRead() {
        isAutoReading = false
        removeCallbacks(autoReadRunnable)
    }

    fun toggleAutoRead() {
        // The flag must flip before startAutoRead, which returns early while it is false.
        isAutoReading = !isAutoReading
        if(!isAutoReading) {
            stopAutoRead()
        } else {
            startAutoRead()
        }
    }
}
