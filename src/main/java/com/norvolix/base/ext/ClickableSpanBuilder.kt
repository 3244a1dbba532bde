package com.norvolix.base.ext

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.norvolix.base.R
import com.norvolix.base.ext.util.getColorCompat

class ClickableSpanBuilder(text: CharSequence) : SpannableStringBuilder(text) {
    /**
     * This range is shared by every span call until spanTarget or the caller changes it.
     */
    var start: Int = 0
    var end: Int = 0
    var clickable = false
}

/**
 * Marks text as clickable.
 */
inline fun ClickableSpanBuilder.clickable(noinline listener: () -> Unit = {}): ClickableSpanBuilder {
    // The flag tells setLinkableText to install LinkMovementMethod. Without that movement method,
    // the ClickableSpan never receives taps.
    clickable = true
    // The span covers the current start..end, so call spanTarget first. The defaults 0..0 give an
    // empty range.
    setSpan(
        object : ClickableSpan() {
            // Clearing highlightColor stops the tapped range from showing the selection tint after
            // the click.
            override fun onClick(widget: View) {
                (widget as? TextView)?.highlightColor = 0
                // Cancels the view's pending long-press and click, so only the span's listener
                // reacts to this tap.
                widget.cancelPendingInputEvents()
                listener()
            }

            // Left empty so the span keeps the text's own look
            override fun updateDrawState(ds: TextPaint) {
            }
        },
        start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    return this
}

/**
 * Makes the target range bold.
 */
inline fun ClickableSpanBuilder.bold(): ClickableSpanBuilder {
    // INCLUSIVE_INCLUSIVE means text inserted at either edge of the range also becomes bold.
    setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    return this
}

/**
 * Underlines the target range.
 */
inline fun ClickableSpanBuilder.underline(): ClickableSpanBuilder {
    setSpan(UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    return this
}

/**
 * Shows this text in the given view, enabling link clicks when the text is clickable.
 */
fun ClickableSpanBuilder.setLinkableText(textView: TextView?): ClickableSpanBuilder = apply {
    textView?.apply {
        if (clickable) {
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Text is assigned after the movement method is set, so a clickable builder is already
        // linkable when shown.
        text = this@setLinkableText
    }
}

/**
 * Marks text as colorful.
 */
fun ClickableSpanBuilder.color(
    @ColorInt colorValue: Int = getColorCompat(R.color.color_4faeff)
): ClickableSpanBuilder =
    apply {
        setSpan(ForegroundColorSpan(colorValue), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

/**
 * Show text with absolute size (in dp).
 */
fun ClickableSpanBuilder.absoluteSize(size: Int): ClickableSpanBuilder = apply {
    // Passing true reads size as dp, so 14 becomes 28px at density 2.
    setSpan(AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}

/**
 * Sets start and end to the first occurrence of target.
 */
fun ClickableSpanBuilder.spanTarget(target: String): ClickableSpanBuilder {
    apply {
        // indexOf gives -1 when target is absent. The range is then negative, and any later
        // setSpan throws IndexOutOfBoundsException. For "Read terms" and target "terms", the range
        // is start 5, end 10.
        start = indexOf(target)
        end = start + target.length
    }
    return this
}
