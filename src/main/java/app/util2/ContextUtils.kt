/*
 * Stand-alone Android helpers that share no state: setting a window's brightness, reading a string
 * from the app's manifest meta-data, starting an activity by its type, showing a Snackbar,
 * unregistering a receiver, and testing a Uri. Both activity starters let the caller configure the
 * Intent first. An ActivityNotFoundException is caught and only its message is logged, so a
 * missing activity fails quietly.
 */
package app.util2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.norvolix.base.BaseApp
import com.norvolix.base.ext.util.logError
import com.google.android.material.snackbar.Snackbar

/**
 * The context must be an Activity, or the cast throws. A brightness of -1 hands control back to
 * the system setting. Zero or below becomes 1 so the screen never goes fully dark. For example,
 * 128 gives 128 / 255 ≈ 0.50.
 */
fun setScreenBrightness(context: Context, brightness: Int) {
    (context as Activity).window.apply {
        // The changed params are assigned back so the window applies them; editing the returned
        // object alone would not notify the window.
        attributes = attributes.apply {
            screenBrightness = if (brightness == -1) {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            } else {
                val value = if (brightness <= 0) 1 else brightness
                value / 255.0f
            }
        }
    }
}

fun getChannelName(context: Context): String? {
    return try {
        // This yields null when the meta-data or its key is absent, or when any Throwable is
        // raised.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("UMENG_CHANNEL")
    } catch (th: Throwable) {
        null
    }
}

/**
 * The reified T lets T::class.java name the target. block runs on the Intent before it starts, to
 * add extras or flags.
 */
inline fun <reified T : Activity> startActivityWith(
    context: Context,
    block: Intent.() -> Unit = {}
) {
    Intent(context, T::class.java).run {
        apply(block)
        try {
            context.startActivity(this)
        } catch (e: ActivityNotFoundException) {
            val message = e.message
            if (message != null) {
                message.logError()
            }
        }
    }
}

inline fun <reified T : Activity> startNewTaskActivity(block: Intent.() -> Unit = {}) {
    // The application context is not an Activity, so the new-task flag is needed. block runs after
    // the flag is added and can add more.
    Intent(BaseApp.instance, T::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).run {
        apply(block)
        try {
            BaseApp.instance.startActivity(this)
        } catch (e: ActivityNotFoundException) {
            val message = e.message
            if (message != null) {
                message.logError()
            }
        }
    }
}

fun showSnackbar(
    view: View,
    stringRes: Int,
    action: Int? = null,
    gravity: Int = Gravity.TOP,
    duration: Int = Snackbar.LENGTH_SHORT,
    listener: (View) -> Unit = {},
) {
    // action is a string resource shown as a button only when given. gravity applies only when the
    // Snackbar view has FrameLayout params; otherwise the placement is left as it was.
    Snackbar.make(view, stringRes, duration).apply {
        action?.let {
            setAction(it, listener)
        }
        (this.view.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            params.gravity = gravity
        }
    }.show()
}

fun showSnackbarText(
    view: View,
    text: CharSequence?,
    action: String? = null,
    gravity: Int = Gravity.TOP,
    duration: Int = Snackbar.LENGTH_SHORT,
    listener: (View) -> Unit = {},
) {
    // Null or empty text shows nothing.
    if (text.isNullOrEmpty()) return
    Snackbar.make(view, text, duration).apply {
        action?.let {
            setAction(it, listener)
        }
        (this.view.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            params.gravity = gravity
        }
    }.show()
}

/**
 * A null context or receiver does nothing. Unregistering a receiver that is not registered throws
 * IllegalArgumentException, which is swallowed.
 */
fun unregisterReceiverSafely(context: Context?, receiver: BroadcastReceiver?) {
    if (receiver != null && context != null) {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // receiver was not registered
        }
    }
}

/**
 * A null Uri, or one whose string form is empty, counts as empty.
 */
val Uri?.isNotEmptyUri get() = this != null && toString().isNotEmpty()
