/*
 * Builds the reader's bottom menu, whose section, auto-read speed and brightness groups are shown
 * one at a time by the menu buttons. Callers install callbacks through the set…Listener(s) methods
 * and push current state through setBrightness, setSpeed, setSectionProgress and updatePageText,
 * all sharing the binding inflated at construction. Brightness is kept on the bar as value minus
 * brightnessBase, and the auto-read button's label doubles as its on/off state.
 */
package com.norvolix.feature.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norvolix.feature.R
import com.norvolix.feature.databinding.ReaderBottomMenuBinding
import com.norvolix.feature.repository.model.entity.ReaderMangaItemEntity
import listener.SeekBarChangeAdapter

class ReaderBottomMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ReaderBottomMenuBinding

    // 亮度偏移量，进度条的 0 对应该亮度值
    internal val brightnessBase = 5

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = ReaderBottomMenuBinding.inflate(LayoutInflater.from(context), this)
        // Makes the menu consume touches on its own background so they do not reach views
        // underneath.
        isClickable = true
        setBackgroundResource(R.drawable.shape_ffffff_top_r24)
    }

    fun setSpeedChangeListener(listener: (progress: Int) -> Unit) {
        binding.apply {
            speedDownView.setOnClickListener {
                // ProgressBar clamps progress to 0..max, so at either end the listener gets the
                // same value again; code-set progress has fromUser false, so SpeedSeekListener
                // does not report it twice.
                speedSeekBar.progress--
                listener(speedSeekBar.progress)
            }
            speedUpView.setOnClickListener {
                speedSeekBar.progress++
                listener(speedSeekBar.progress)
            }
            speedSeekBar.setOnSeekBarChangeListener(SpeedSeekListener(listener))
        }
    }

    fun setBrightnessChangeListener(listener: (progress: Int) -> Unit) {
        binding.brightnessSeekBar.setOnSeekBarChangeListener(
            BrightnessSeekListener(
                listener, this
            )
        )
    }

    fun setMenuClickListeners(
        sectionMenuClick: OnClickListener? = null,
        automaticMenuClick: OnClickListener? = null
    ) {
        binding.apply {
            sectionMenuView.setOnClickListener {
                speedGroup.visibility = GONE
                sectionGroup.visibility = VISIBLE
                brightnessGroup.visibility = GONE
                // Opening sections always resets the auto-read button to its start label and icon.
                automaticMenuView.setText(R.string.reader_automatic_start)
                setMenuAutomaticDrawable(true)
                sectionMenuClick?.onClick(it)
            }
            brightnessMenuView.setOnClickListener {
                // Only switches groups while brightness is hidden and leaves the auto-read label
                // untouched.
                if (brightnessGroup.visibility == GONE) {
                    speedGroup.visibility = GONE
                    sectionGroup.visibility = GONE
                    brightnessGroup.visibility = VISIBLE
                }
            }
            automaticMenuView.setOnClickListener {
                // The label is the only auto-read state here: the stop label means reading runs,
                // so this click turns it off and returns to the section group.
                if (automaticMenuView.text == resources.getString(R.string.reader_automatic_stop)) {
                    speedGroup.visibility = GONE
                    sectionGroup.visibility = VISIBLE
                    brightnessGroup.visibility = GONE
                    automaticMenuView.setText(R.string.reader_automatic_start)
                    setMenuAutomaticDrawable(true)
                } else {
                    speedGroup.visibility = VISIBLE
                    sectionGroup.visibility = GONE
                    brightnessGroup.visibility = GONE
                    automaticMenuView.setText(R.string.reader_automatic_stop)
                    setMenuAutomaticDrawable(false)
                }
                // Called after the label swap, so the callback can read the new state from the
                // button text.
                automaticMenuClick?.onClick(it)
            }
        }
    }

    fun setSectionChangeListeners(
        previous: (seekbar: SeekBar) -> Unit,
        next: (seekbar: SeekBar) -> Unit,
        sectionChange: SeekBarChangeAdapter
    ) {
        binding.apply {
            previousSectionView.setOnClickListener {
                previous(sectionSeekBar)
            }
            nextSectionView.setOnClickListener {
                next(sectionSeekBar)
            }
            sectionSeekBar.setOnSeekBarChangeListener(sectionChange)
        }
    }

    fun setBrightness(brightness: Int) {
        binding.brightnessSeekBar.apply {
            // Max is set before progress because progress is clamped to the current max;
            // brightness 120 gives progress 115, which a smaller existing max would cut. The bar
            // covers brightness 5..133.
            max = 128
            progress = brightness - brightnessBase
        }
    }

    /**
     * 阅读页码
     */
    fun updatePageText(data: ReaderMangaItemEntity,progress: Int=0) {
        // Progress is zero-based and shown one-based: progress 2 with 20 pages gives "3/20", and
        // the span from 0 to the slash index colors only "3".
        val pageText = "${progress + 1}/${data.sectionPageCount}"
        val spannableString = SpannableString(pageText)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff4747))
        val firstIndex = pageText.indexOfFirst { it.toString() == "/" }
        spannableString.setSpan(colorSpan, 0, firstIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.progressTitleView.text = spannableString
    }

    fun setSectionProgress(data: ReaderMangaItemEntity, isSwitchSection: Boolean) {
        binding.sectionSeekBar.apply {
            // sectionPageIndex is treated as one-based: index 4 of 10 pages gives max 9 and
            // progress 3; switching section starts at 0.
            max = data.sectionPageCount - 1
            progress = if (isSwitchSection) 0 else data.sectionPageIndex - 1
        }
    }

    fun setSpeed(speed: Int) {
        binding.speedSeekBar.apply {
            // Max before progress for the same clamping reason as setBrightness; speed ranges
            // 0..5.
            max = 5
            progress = speed
        }
    }

    private fun setMenuAutomaticDrawable(start: Boolean) {
        // True shows the start icon, false the stop icon, drawn above the label text.
        val drawable = if (start) ContextCompat.getDrawable(context, R.drawable.reader_menu_automatic_start)
        else ContextCompat.getDrawable(context, R.drawable.reader_menu_automatic_stop)
        binding.automaticMenuView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }
}
