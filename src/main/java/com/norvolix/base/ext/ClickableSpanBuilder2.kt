package com.norvolix.base.ext

import android.text.SpannableStringBuilder

class ClickableSpanBuilder2(text: CharSequence) : SpannableStringBuilder(text) {
    /**
     * This range is shared by every span call until spanTarget or the caller changes it.
     */
    var start: Int = 0
    var end: Int = 0
    var clickable = false
}
