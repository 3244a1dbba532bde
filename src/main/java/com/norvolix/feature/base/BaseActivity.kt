/*
 * Wires BaseVmActivity's loading, snackbar and setup hooks to concrete helpers. Loading calls go
 * to the feature-level dialog extensions, which are imported under aliases, and messages become
 * snackbars shown on the given view. initViews and initListeners stay empty for subclasses to
 * fill.
 */
package com.norvolix.feature.base

import android.os.Bundle
import android.view.View
import app.util2.showSnackbar
import app.util2.showSnackbarText
import com.norvolix.base.activity.BaseVmActivity
import com.norvolix.feature.ext.dismissDialog as hideLoadingDialog
import com.norvolix.feature.ext.showLoading as showLoadingDialog

abstract class BaseActivity : BaseVmActivity() {

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun showLoading(message: String) {
        this@BaseActivity.showLoadingDialog(message)
    }

    override fun showMessageRes(resId: Int, view: View) {
        showSnackbar(view, resId)
    }

    override fun showMessage(message: String, view: View) {
        showSnackbarText(view, message)
    }

    override fun initListeners() {
    }

    override fun hideLoading() {
        this@BaseActivity.hideLoadingDialog()
    }
}
