/*
 * Keeps one progress dialog in a top-level variable shared by activities and fragments. The show
 * functions build it only when none is stored, tie it to the caller's lifecycle, write the message
 * into its loading_tips text and show it if the activity is still alive. The dismiss functions
 * close and forget it, and onDismiss forgets it only if it is still the stored dialog.
 */
package com.norvolix.feature.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norvolix.base.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

// Single loading dialog shared by all screens
@SuppressLint("StaticFieldLeak")
private var activeDialog: MaterialDialog? = null

fun Activity.dismissDialog() {
    activeDialog?.dismiss()
    // Clearing the variable lets the next show call build a fresh dialog.
    activeDialog = null
}

fun Fragment.dismissDialogFragment() {
    activeDialog?.dismiss()
    activeDialog = null
}

fun AppCompatActivity.showLoading(message: String = "Loading...") {
    // The message is set only when the dialog is built, so a second call while one is stored keeps
    // the earlier text.
    if (activeDialog == null) {
        val dialog = MaterialDialog(this).cancelable(true).cancelOnTouchOutside(false)
            .cornerRadius(12f)
            .maxWidth(res = R.dimen.dp_180)
            .customView(com.norvolix.feature.R.layout.dialog_progress_loading)
            .lifecycleOwner(this)
            // Dismissed with its screen: forgotten then, so the next screen makes its own.
            .onDismiss { if (activeDialog === it) activeDialog = null }

        activeDialog = dialog

        val view = activeDialog?.getCustomView()
        view?.let { it.findViewById<TextView>(com.norvolix.feature.R.id.loading_tips)?.text = message }
    }

    // On a finishing or destroyed activity nothing is shown, but the dialog stays stored until it
    // is dismissed.
    if (isActivityActive()) {
        activeDialog?.show()
    }
}

fun Fragment.showLoadingFragment(message: String = "Loading...") {
    // With no attached activity the call returns without building or showing anything.
    val activity = this.activity ?: return
    if (activeDialog == null) {
        val dialog = MaterialDialog(activity).cancelable(true).cancelOnTouchOutside(false)
            .cornerRadius(12f)
            .maxWidth(res = R.dimen.dp_180)
            .customView(com.norvolix.feature.R.layout.dialog_progress_loading)
            .lifecycleOwner(this@showLoadingFragment)
            .onDismiss { if (activeDialog === it) activeDialog = null }

        activeDialog = dialog

        val view = activeDialog?.getCustomView()
        view?.let { it.findViewById<TextView>(com.norvolix.feature.R.id.loading_tips)?.text = message }
    }

    if (activity.isActivityActive()) {
        activeDialog?.show()
    }
}
