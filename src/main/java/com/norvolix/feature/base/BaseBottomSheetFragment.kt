/*
 * Fills in BaseBottomSheetVmFragment's hooks for bottom-sheet fragments. showLoading and
 * hideLoading go to the fragment dialog extensions, which are imported under aliases. The view,
 * data, listener and saved-state hooks stay empty so subclasses override only what they need.
 */
package com.norvolix.feature.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.norvolix.base.fragment.BaseBottomSheetVmFragment
import com.norvolix.feature.ext.dismissDialogFragment as hideFragmentLoadingDialog
import com.norvolix.feature.ext.showLoadingFragment as showFragmentLoadingDialog

abstract class BaseBottomSheetFragment<VB : ViewBinding> : BaseBottomSheetVmFragment<VB>() {

    override fun showLoading(message: String) {
        this@BaseBottomSheetFragment.showFragmentLoadingDialog(message)
    }

    override fun initView() {
    }

    override fun hideLoading() {
        this@BaseBottomSheetFragment.hideFragmentLoadingDialog()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
    }

    override fun initSavedState(savedInstanceState: Bundle?) {
    }
}
