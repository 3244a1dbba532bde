/*
 * Header view that inflates its layout once and shows a name in it.
 */
package com.norvolix.feature.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvolix.feature.databinding.ReaderSectionTopBlurBinding

class ReaderTopBlurView : ConstraintLayout {
    private lateinit var binding: ReaderSectionTopBlurBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain here, so the binding is inflated exactly once however the
     * view is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        // This view is passed as the parent of the inflated layout.
        binding = ReaderSectionTopBlurBinding.inflate(inflater, this)
    }

    fun setInfo(name: String?) {
        // Null shows no text; the binding is always set by the time this runs, since construction
        // sets it.
        binding.nameText.text = name
    }
}
