// Stand-in for SuperTextView (com.coorchice.library), which no registry serves here. The app only
// places it in a layout and sets a click listener, so it is a plain TextView.
package com.coorchice.library

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class SuperTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr)
