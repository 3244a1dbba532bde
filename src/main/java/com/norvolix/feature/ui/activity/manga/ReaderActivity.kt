/*
 * Shows a manga chapter as one vertical list of pages and loads neighbouring chapters into it as
 * the reader scrolls or navigates. Each load goes through ReaderViewModel.loadChapter. Just before
 * the call, the activity stores the reason in `action`. onSectionListLoaded reads that reason to
 * replace, append or prepend the adapter data. Scrolling writes the visible page back into
 * viewModel.mangaItem, and its observer refreshes currentItem, the title and the bottom views, so
 * the next previousId or nextId is read from there. Taps and flings slide the title bar and bottom
 * menu away while ImmersionBar hides or shows the system bars; brightness and auto-read speed pass
 * through view-model LiveData before they are applied.
 */
package com.norvolix.feature.ui.activity.manga

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.settings.IndexRange
import app.util2.setScreenBrightness
import com.norvolix.base.ext.util.logDebug
import com.norvolix.base.ext.util.getColorCompat
import com.norvolix.base.ext.util.showToast
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.ReaderActivityBinding
import com.norvolix.feature.databinding.ReaderRecycleHeaderBinding
import com.norvolix.feature.ext.dataStore
import com.norvolix.feature.ext.hideSystemBars
import com.norvolix.feature.manager.ReaderLauncher
import com.norvolix.feature.repository.ReaderRepository
import com.norvolix.feature.repository.model.entity.ReaderMangaItemEntity
import com.norvolix.feature.ui.adapter.ReaderVerticalAdapter
import com.norvolix.feature.ui.dialog.ReaderSectionDialog
import com.norvolix.feature.ui.widget.ReaderRecyclerView
import com.norvolix.feature.ui.widget.ReaderTopBlurView
import com.norvolix.feature.viewmodel.ReaderViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.JvmStatic
import listener.SeekBarChangeAdapter

class ReaderActivity : BaseActivity() {

    companion object {
        /**
         * NO_ID marks a missing manga or section id and also means "no previous chapter" in
         * currentItem.previousId. The next-chapter side is checked against NO_NEXT_ID instead, so
         * the two ends use different sentinels.
         */
        private const val NO_ID = -1
        private const val NO_NEXT_ID = -2
        private const val NO_ACTION = -1

        /**
         * These codes record why the next list will arrive. ACTION_SEEK is not one of the states
         * the predicate helpers test, so a list arriving while it is set takes the plain-load
         * branch.
         */
        private const val ACTION_UP_LOAD = 1
        private const val ACTION_DOWN_LOAD = 2
        private const val ACTION_PREV_SECTION = 3
        private const val ACTION_NEXT_SECTION = 4
        private const val ACTION_SEEK = 5
        private const val ACTION_JUMP = 6

        @JvmStatic
        fun launch(context: Context?, mangaId: Int?, sectionId: Int? = null) {
            mangaId ?: return
            context?.let {
                Intent(it, ReaderActivity::class.java).also { intent ->
                    intent.putExtra("mangaId", mangaId)
                    intent.putExtra("sectionId", sectionId)
                    it.startActivity(intent)
                }
            }
        }
    }

    /**
     * The factory builds the view model with a ReaderRepository made from dataStore.
     */
    override val viewModel by viewModels<ReaderViewModel> { createViewModelFactory() }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched from the main
     * thread.
     */
    private val binding: ReaderActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        ReaderActivityBinding.inflate(layoutInflater)
    }
    override val contentBinding get() = binding

    /**
     * headerBinding and footerBinding use the same layout. The header shows the load-up or
     * first-chapter message and the footer the load-down or last-chapter message. Both are set in
     * setupRecyclerView, so the gesture listener must not run before initViews.
     */
    private lateinit var headerBinding: ReaderRecycleHeaderBinding
    private lateinit var footerBinding: ReaderRecycleHeaderBinding
    /**
     * Non-null only while the section bottom sheet is expanded.
     */
    private var topBlurView: ReaderTopBlurView? = null

    /**
     * Read by onSectionListLoaded and onCurrentItemChanged. It is reset to NO_ACTION only after a
     * switch list arrives or a new intent comes in.
     */
    private var action = NO_ACTION
    private var mangaId = NO_ID
    private var sectionId = NO_ID
    /**
     * A blank placeholder until mangaItem first emits. Its sectionId, previousId and nextId drive
     * every navigation call.
     */
    private var currentItem = ReaderMangaItemEntity()
    /**
     * Flipped by animateBars as soon as the animations start, not when they end.
     */
    private var barsVisible = true

    private val seekBarListener = object : SeekBarChangeAdapter() {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Runs for every progress change, including ones not made by the user, so the page
            // text follows the bar.
            binding.bottomMenuView.updatePageText(currentItem, progress)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            super.onStopTrackingTouch(seekBar)
            // Seeking only scrolls within the loaded list; it does not call loadChapter.
            action = ACTION_SEEK
            // Target adapter position for the seek bar: the current section's first item + headerLayoutCount +
            // progress. With the section starting at item 20, headerLayoutCount = 1 and progress 4, this scrolls to
            // 20 + 1 + 4 = 25.
            val targetPosition = mAdapter.data.indexOfFirst { it.sectionId == currentItem.sectionId } + mAdapter.headerLayoutCount + (seekBar?.progress ?: 0)
            "targetPosition: ${targetPosition}".logDebug()
            binding.recyclerView.scrollToPosition(targetPosition)
        }
    }

    /**
     * Both the seek bar listener and GestureListener read this, so it must be set before either
     * fires.
     */
    private lateinit var mAdapter: ReaderVerticalAdapter

	override fun initListeners() {
        super.initListeners()
        viewModel.chapterList.observe(this) { onSectionListLoaded(it) }
        // chapterTitle carries an id and title pair that onDownloadRequested hands to
        // ReaderLauncher.
        viewModel.chapterTitle.observe(this) { onDownloadRequested(it) }
        viewModel.mangaItem.observe(this) { onCurrentItemChanged(it) }
        viewModel.speedLive.observe(this) { onAutoReadSpeedChanged(it) }
        viewModel.brightnessLive.observe(this) { onBrightnessChanged(it) }
        // The event's startIndex carries a bottom-sheet state and its endIndex the chosen section,
        // or NO_ID when none was chosen.
        ServiceLocator.getEventViewModel().sectionSheetEvent.observe(this) { onNavigationStateChanged(it) }
    }

    override fun initData() {
        // Skips the load when onInitialize has already called finish() because both ids were
        // missing.
        if (!isFinishing) viewModel.loadChapter(mangaId, sectionId)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        mangaId = intent.getIntExtra("mangaId", NO_ID)
        sectionId = intent.getIntExtra("sectionId", NO_ID)

        // The activity finishes only when both ids are missing. A null sectionId from launch() is
        // read back as the NO_ID default.
        if (mangaId == NO_ID && sectionId == NO_ID) {
            "Sorry, you chose the wrong manga !".showToast()
            finish()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupBackground()
        setupRecyclerView()
        startInfoUpdating()
        setupBottomMenu()
    }

    override fun onDestroy() {
        // The info updater is stopped before super.onDestroy().
        binding.bottomInfoView.stopUpdating()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Auto-read is not restarted on resume; resumeAutoRead is only called after a down-load
        // appends pages.
        binding.recyclerView.stopAutoRead()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets onInitialize read the new extras.
        setIntent(intent)
        // The new intent's chapter is a fresh load, whatever the last action was.
        action = NO_ACTION
        onInitialize(null)
        initData()
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Turns recycler gestures into bar animations and chapter loads at the list's ends.
     */
    private inner class GestureListener : ReaderRecyclerView.PageGestureListener() {
        override fun onPageScrolled(recyclerView: RecyclerView, dy: Int, currentItemPosition: Int) {
            // Only a positive position gives an item index, offset back by the header count. With position 5
            // and one header this is item 4. Anything else maps to 0, and indexes outside the data are ignored.
            val index = if (currentItemPosition > 0) currentItemPosition - mAdapter.headerLayoutCount else 0
            if (index < 0 || index >= mAdapter.data.size) return
            viewModel.mangaItem.value = mAdapter.getItem(index)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // toggleBars only acts while the bars are visible, so a fling can hide them but never
            // show them. Returning false leaves the fling unconsumed.
            toggleBars()
            return false
        }

        override fun onDoubleTap(event: MotionEvent): Boolean {
            toggleBars()
            return super.onDoubleTap(event)
        }

        override fun onTapLocation(location: ReaderRecyclerView.TouchLocation) {
            when (location) {
                // A centre tap animates the bars either way; taps elsewhere can only hide them.
                ReaderRecyclerView.TouchLocation.CENTER -> animateBars()
                else -> toggleBars()
            }
        }

        override fun onPageScrollStateChanged(recyclerView: RecyclerView, state: Int, isAtTop: Boolean, isAtBottom: Boolean) {
            // Edge loads trigger only once scrolling has settled. They use the mangaId field,
            // whereas the menu buttons use currentItem.mangaId.
            if (state != RecyclerView.SCROLL_STATE_IDLE) return
            if (isAtTop) {
                if (currentItem.previousId != NO_ID) {
                    action = ACTION_UP_LOAD
                    headerBinding.textView.setText(R.string.section_up_load)
                    viewModel.loadChapter(mangaId, currentItem.previousId)
                } else {
                    headerBinding.textView.setText(R.string.first_section)
                }
            } else if (isAtBottom) {
                if (currentItem.nextId != NO_NEXT_ID) {
                    action = ACTION_DOWN_LOAD
                    footerBinding.textView.setText(R.string.section_down_load)
                    viewModel.loadChapter(mangaId, currentItem.nextId)
                } else {
                    footerBinding.textView.setText(R.string.last_section)
                }
            }
        }
    }

    /**
     * The three switch states share one handling path: replace the list and jump to its first
     * page.
     */
    private fun isSwitchState(state: Int): Boolean {
        return isPreviousSectionState(state) || isNextSectionOrJumpState(state)
    }

    private fun isPreviousSectionState(state: Int): Boolean {
        return state == ACTION_PREV_SECTION
    }

    private fun isNextSectionOrJumpState(state: Int): Boolean {
        return state == ACTION_NEXT_SECTION || state == ACTION_JUMP
    }

    private fun isDownLoadState(state: Int): Boolean {
        return state == ACTION_DOWN_LOAD
    }

    private fun isUpLoadState(state: Int): Boolean {
        return state == ACTION_UP_LOAD
    }

    private fun setupBackground() {
        titleBarLayout.setBackgroundColor(getColorCompat(com.norvolix.base.R.color.color_ffffff))
    }

    private fun setupRecyclerView() {
        mAdapter = ReaderVerticalAdapter(this)

        // The header and footer start with the load messages, and onPageScrollStateChanged later
        // switches them to the first or last chapter text.
        headerBinding = inflateHeader(R.string.section_up_load)
        mAdapter.addHeaderView(headerBinding.root)
        footerBinding = inflateHeader(R.string.section_down_load)
        mAdapter.addFooterView(footerBinding.root)

        binding.recyclerView.adapter = mAdapter
        // The gesture listener is attached after the adapter because its callbacks index into
        // mAdapter.
        binding.recyclerView.mGestureListener = GestureListener()
    }

    private fun startInfoUpdating() {
        binding.bottomInfoView.startUpdating()
    }

    private fun setupBottomMenu() {
        // The previous and next handlers receive the seek bar so they can fall back to scrolling
        // within the current chapter.
        binding.bottomMenuView.setSectionChangeListeners(
            { onPreviousSectionClick(it) }, { onNextSectionClick(it) }, seekBarListener
        )
        binding.bottomMenuView.setMenuClickListeners(
            { onSectionMenuClick(it) }, { onAutomaticMenuClick(it) }
        )
        binding.bottomMenuView.setBrightnessChangeListener { onBrightnessSet(it) }
        binding.bottomMenuView.setSpeedChangeListener { onAutoReadSpeedSet(it) }
    }

    private fun onSectionMenuClick(view: View) {
        showSectionDialog()
    }

    private fun onAutomaticMenuClick(view: View) {
        binding.recyclerView.toggleAutoRead()
    }

    private fun onPreviousSectionClick(seekBar: SeekBar) {
        goToPreviousSection(seekBar)
    }

    private fun onNextSectionClick(seekBar: SeekBar) {
        goToNextSection(seekBar)
    }

    private fun onBrightnessSet(brightness: Int) {
        viewModel.setBrightness(brightness)
    }

    private fun onAutoReadSpeedSet(progress: Int) {
        "autoReadSpeed: ${progress}".logDebug()
        viewModel.setSpeed(progress)
    }

    private fun showSectionDialog() {
        binding.recyclerView.stopAutoRead()
        // Passing false keeps the system bars shown while the app bars slide away. The dialog
        // opens from the bottom menu's animation-end callback.
        toggleBars(false) {
            openSectionDialog()
        }
    }

    private fun onSectionListLoaded(sectionList: ArrayList<ReaderMangaItemEntity>) {
        "action: ${action}".logDebug()
        // The branch depends on the action set just before loadChapter(). A chapter switch
        // (previous, next or jump) replaces the list, down-load appends, up-load prepends, and
        // anything else is a fresh load.
        if (isSwitchState(action)) {
            // The switch applies to the switched chapter's first page only; later pages follow as after a plain load.
            action = NO_ACTION
            if (sectionList.isNotEmpty()) {
                mAdapter.setList(sectionList)
                // Position 1 is the first page just below the single header view.
                binding.recyclerView.scrollToPosition(1)
            }
        } else if (isDownLoadState(action)) {
            if (sectionList.isNotEmpty()) {
                // New pages go after the current ones, so the scroll position is unchanged and
                // auto-read can resume.
                mAdapter.addData(sectionList)
                hideSystemBars()
                binding.recyclerView.resumeAutoRead()
            } else {
                showToast(R.string.last_section)
            }
        } else if (isUpLoadState(action)) {
            if (sectionList.isNotEmpty()) {
                mAdapter.addData(0, sectionList)
                // Keeps the reader on the page they were viewing. With 12 prepended pages and one
                // header, the old first page moves from position 1 to 12 + 1 = 13.
                binding.recyclerView.scrollToPosition(sectionList.size + 1)
                hideSystemBars()
            } else {
                showToast(R.string.first_section)
            }
        } else {
            // A plain load replaces everything, scrolls to the top, then scrolls by the header
            // text's height to push the load-up header off screen.
            mAdapter.setList(sectionList)
            binding.recyclerView.scrollToPosition(0)
            binding.recyclerView.scrollBy(0, headerBinding.textView.height)
        }
    }

    private fun onDownloadRequested(titleInfo: Pair<Int?, String?>) {
        // The pair's first value is passed as the chapter id and its second as the title.
        ReaderLauncher.openChapter(activity, mangaId, titleInfo.first, titleInfo.second, false)
    }

    private fun onCurrentItemChanged(item: ReaderMangaItemEntity) {
        this.currentItem = item
        // updatePageText() runs only when the item comes from a chapter switch.
        if (isSwitchState(action)) {
            binding.bottomMenuView.updatePageText(item)
        }
        // The switch flag reaches setSectionProgress on every item, not only on the first page of
        // a switched chapter.
        binding.bottomMenuView.setSectionProgress(item, isSwitchState(action))
        setTitle("${item.sectionName}  ${item.sectionTitle}")
        // For example, a name "Ch5" on page 3 of 20 gives "Ch5  3/20".
        val value = "${item.sectionName}  ${item.sectionPageIndex}/${item.sectionPageCount}"
        binding.bottomInfoView.setSectionInfo(value)
    }

    private fun onBrightnessChanged(brightness: Int) {
        setScreenBrightness(this, brightness)
        binding.bottomMenuView.setBrightness(brightness)
    }

    private fun onAutoReadSpeedChanged(speed: Int) {
        binding.recyclerView.setAutoReadSpeed(speed)
        binding.bottomMenuView.setSpeed(speed)
    }

    private fun onNavigationStateChanged(indices: IndexRange) {
        // startIndex is compared with BottomSheetBehavior states. Expanded adds the blur, any
        // other state removes it, and hidden also hides the system bars.
        if (indices.startIndex == BottomSheetBehavior.STATE_EXPANDED) {
            addTopBlurView()
        } else {
            removeTopBlurView()
        }
        if (indices.startIndex == BottomSheetBehavior.STATE_HIDDEN) {
            hideSystemBars()
        }
        // A chosen section loads as a jump, which replaces the list like a next-chapter switch.
        if (indices.endIndex != NO_ID) {
            action = ACTION_JUMP
            viewModel.loadChapter(mangaId, indices.endIndex)
        }
    }

    private fun openSectionDialog() {
        ReaderSectionDialog.start(this, mangaId, currentItem.sectionId)
    }

    private fun removeTopBlurView() {
        topBlurView?.let {
            binding.root.removeView(it)
        }
        topBlurView = null
    }

    private fun addTopBlurView() {
        // Removing first keeps at most one blur view attached.
        removeTopBlurView()
        topBlurView = ReaderTopBlurView(this).apply { setInfo(currentItem.mangaName) }
        // Full width, pinned to the parent's top edge.
        binding.root.addView(topBlurView, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply { topToTop = ConstraintLayout.LayoutParams.PARENT_ID })
    }

    private fun goToPreviousSection(seekBar: SeekBar) {
        // With a previous chapter this loads it. Otherwise, if the seek bar is past 0, it scrolls
        // to the first page of the current chapter, and at 0 it shows a toast.
        if (currentItem.previousId != NO_ID) {
            action = ACTION_PREV_SECTION
            viewModel.loadChapter(currentItem.mangaId, currentItem.previousId)
        } else if (seekBar.progress > 0) {
            binding.recyclerView.scrollToPosition(1)
        } else {
            showToast(R.string.first_section)
        }
    }

    private fun goToNextSection(seekBar: SeekBar) {
        if (currentItem.nextId != NO_NEXT_ID) {
            action = ACTION_NEXT_SECTION
            viewModel.loadChapter(currentItem.mangaId, currentItem.nextId)
        } else if (seekBar.progress < seekBar.max) {
            // There is no next chapter and the seek bar is not at its max, so it scrolls to the
            // position countItems() returns.
            binding.recyclerView.scrollToPosition(mAdapter.countItems())
        } else {
            showToast(R.string.last_section)
        }
    }

    private fun inflateHeader(@StringRes textResId: Int): ReaderRecycleHeaderBinding {
        // Inflating against the recycler view gives the header its layout params, and attach is
        // false because the adapter adds the view itself.
        val header = ReaderRecycleHeaderBinding.inflate(layoutInflater, binding.recyclerView, false)
        header.textView.setText(textResId)
        return header
    }

    private fun toggleBars(hideBar: Boolean = true, callback: () -> Unit = {}) {
        // Only acts while the bars are visible, so it can only hide them; animateBars flips either
        // way.
        if (barsVisible) {
			animateBars(hideBar, callback)
		}
    }

    private fun animateBars(hideBar: Boolean = true, callback: () -> Unit = {}) {
        // Hiding moves the title bar up by its bottom edge; a bottom of 150 gives translationY
        // -150. Showing returns both bars to 0. The menu slides down by its measured height.
        val titleOffset = if (barsVisible) -titleBarLayout.bottom else 0
        val menuHeight = if (barsVisible) binding.bottomMenuView.measuredHeight.toFloat() else 0f
        titleBarLayout.animate().translationY(titleOffset.toFloat())
        binding.bottomMenuView.animate().translationY(menuHeight)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    callback()
                }
            })
        // System bars are hidden only when the app bars are being hidden and hideBar is true;
        // every other case shows them.
        val barMode = if (barsVisible && hideBar) BarHide.FLAG_HIDE_BAR else BarHide.FLAG_SHOW_BAR
        ImmersionBar.with(this, false).apply {
            hideBar(barMode)
            init()
        }
        // Because the flag flips right away, a second call during the animation reverses the
        // direction.
        barsVisible = !barsVisible
    }

    /**
     * The repository is created once per factory. Any class other than ReaderViewModel makes
     * create() throw IllegalArgumentException.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val repository = ReaderRepository(dataStore)
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(ReaderViewModel::class.java)) {
                    return ReaderViewModel(repository) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

}
