package com.norvolix.base.ext.util

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/** Status bar helpers for screens and dialogs. */
object DialogUtils {

    fun getStatusBarHeight(activity: Activity): Int = ImmersionBar.getStatusBarHeight(activity)

    fun getStatusBarHeight(fragment: Fragment): Int = ImmersionBar.getStatusBarHeight(fragment)

    /** Drops the bar settings that ImmersionBar kept for this dialog. */
    fun resetDialogState(fragment: Fragment, dialog: Dialog) {
        ImmersionBar.destroy(fragment.requireActivity(), dialog)
    }
}
