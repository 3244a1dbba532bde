/*
 * Converts dp and sp to pixels, reads screen and display sizes, looks up resources and shows
 * toasts, all through BaseApp.instance or the system resources rather than a caller's context. The
 * top-level functions do the work, and the DimensionUtil object forwards to them. Toasts and
 * lookups need BaseApp.instance to be set first.
 */
package com.norvolix.base.ext.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.norvolix.base.BaseApp

fun dpToPx(dp: Float): Float =
    applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp)

/**
 * The float result is truncated, not rounded: at density 1.5, 3 dp gives 4.5 and returns 4.
 */
fun dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat()).toInt()


/**
 * getRealSize gives the full display size, which can be taller than the displayMetrics height that
 * getScreenHeight returns.
 */
fun getRealScreenHeight(): Int {
    val wm: WindowManager = BaseApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val realSize = Point()
    display.getRealSize(realSize)
    val realScreenWidth = realSize.x
    val realScreenHeight = realSize.y
    "realScreenWidth: $realScreenWidth, realScreenHeight: $realScreenHeight".logDebug()
    return realSize.y
}

fun getScreenHeight(): Int = BaseApp.instance.getScreenHeight()

fun Context.getScreenHeight(): Int =
    resources.displayMetrics.heightPixels

fun getScreenWidth(): Int = BaseApp.instance.getScreenWidth()

fun Context.getScreenWidth(): Int =
    resources.displayMetrics.widthPixels

fun spToPx(sp: Float): Float =
    applyDimension(TypedValue.COMPLEX_UNIT_SP, sp)

/**
 * Uses the system display metrics, so app-level configuration overrides do not change the result.
 */
private fun applyDimension(unit: Int, value: Float): Float =
    TypedValue.applyDimension(
        unit,
        value,
        Resources.getSystem().displayMetrics
    )


fun getColorCompat(@ColorInt color: Int): Int {
    return ContextCompat.getColor(BaseApp.instance, color)
}

fun getDimensionPixelSize(@Px id: Int): Int = BaseApp.instance.resources.getDimensionPixelSize(id)

fun getStringRes(id: Int): String = BaseApp.instance.resources.getString(id)

/**
 * Runs notNullAction on a non-null receiver, otherwise runs nullAction.
 */
inline fun <T> T?.ifNotNullOrElse(notNullAction: T.() -> Unit, nullAction: () -> Unit = {}) {
    if (this != null) {
        notNullAction()
    } else {
        nullAction()
    }
}

/**
 * A null or empty message shows no toast.
 */
fun showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (message != null) {
        if (message.isEmpty()) return
        Toast.makeText(BaseApp.instance, message, duration).show()
    }
}

fun showToast(messageRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(BaseApp.instance, messageRes, duration).show()
}

fun String?.toast() = showToast(this)

fun String?.showToast() = showToast(this)

fun Int.toastRes() = showToast(this)

/**
 * The helpers above as one object, for callers that name it.
 */
object DimensionUtil {
    // The fully qualified name is needed so the call reaches the top-level function instead of
    // recursing into this member of the same name.
    fun getDimensionPixelSize(id: Int): Int = com.norvolix.base.ext.util.getDimensionPixelSize(id)
    fun getString(id: Int): String = getStringRes(id)
    fun getColor(id: Int): Int = getColorCompat(id)
    fun dp2px(dp: Int): Int = dpToPxInt(dp)
    fun getScreenWidth(): Int = BaseApp.instance.getScreenWidth()
    fun getScreenHeight(): Int = BaseApp.instance.getScreenHeight()
    fun getRealScreenHeight(): Int = com.norvolix.base.ext.util.getRealScreenHeight()
    // Qualified for the same reason, and only the default short duration is offered here.
    fun showToast(message: String?) = com.norvolix.base.ext.util.showToast(message)
}
