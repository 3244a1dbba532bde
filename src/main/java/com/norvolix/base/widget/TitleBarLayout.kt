/*
 * A ConstraintLayout that inflates its title layout into itself when it is built. It then forwards
 * each setter to one bound view. The right icon and right text become visible only when they are
 * set, and nothing here hides them again.
 */
package com.norvolix.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvolix.base.databinding.BaseTitleLayoutBinding

/**
 * The title bar of the base screens: back icon, title, right icon or text, and a bottom line,
 * inflated from base_title_layout.
 */
class TitleBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * This is a property initializer, so the views exist before any setter or getter can run.
     */
    private val binding = BaseTitleLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reads back the text currently shown, so after setTitle(null) it returns an empty string.
     */
    val title: String
        get() = binding.tvBaseTitleText.text.toString()

    fun setTitle(title: String?) {
        binding.tvBaseTitleText.text = title
    }

    fun setLeftImageRes(resId: Int) {
        binding.ivBaseTitleLeft.setImageResource(resId)
    }

    fun setRightImageRes(resId: Int) {
        binding.ivBaseTitleRight.setImageResource(resId)
        // Visibility is changed only here, when an image is given.
        binding.ivBaseTitleRight.visibility = View.VISIBLE
    }

    fun setRightText(resId: Int) {
        binding.tvBaseTitleRight.setText(resId)
        binding.tvBaseTitleRight.visibility = View.VISIBLE
    }

    fun setLineVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden line takes no space.
        binding.viewBaseLine.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each listener replaces any listener set earlier on the same view.
     */
    fun setLeftIconClickListener(listener: (View) -> Unit) {
        binding.ivBaseTitleLeft.setOnClickListener(listener)
    }

    fun setRightIconClickListener(listener: (View) -> Unit) {
        binding.ivBaseTitleRight.setOnClickListener(listener)
    }

    fun setRightTextClickListener(listener: (View) -> Unit) {
        binding.tvBaseTitleRight.setOnClickListener(listener)
    }
}
