/*
 * Customizes the library's classic load-more footer with English labels. Both constructors
 * overwrite the shared loading text, and setNoMoreData switches the title between an end marker
 * and a pull-up prompt, hiding or showing the arrow to match.
 */
package com.norvolix.feature.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.norvolix.base.BaseApp
import com.norvolix.base.R
import com.scwang.smart.refresh.footer.ClassicsFooter

class CustomClassicsFooter : ClassicsFooter {

    constructor(context: Context?) : super(context) {
        // REFRESH_FOOTER_LOADING is static, so this assignment changes the loading text for every
        // ClassicsFooter in the process, not only this instance.
        ClassicsFooter.REFRESH_FOOTER_LOADING = "Loading…"
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        ClassicsFooter.REFRESH_FOOTER_LOADING = "Loading…"
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // The views are only touched when the state actually changes, so repeated calls with the
        // same value leave text, colors and arrow as they are.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            if (noMoreData) {
                mTitleText.text = "——  The end ——"
                mArrowView.visibility = GONE
            } else {
                mTitleText.text = "Pull Up To Load More"
                mTitleText.background = null
                mTitleText.setTextColor(
                    ContextCompat.getColor(
                        BaseApp.instance,
                        R.color.color_231c0a_a7a49d
                    )
                )
                mArrowView.visibility = VISIBLE
            }
        }
        // Returns true whether or not the state changed.
        return true
    }
}
