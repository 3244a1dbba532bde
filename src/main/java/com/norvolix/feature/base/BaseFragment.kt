/*
 * Gives each BaseVmFragment lifecycle hook an empty default, so subclasses override only the hooks
 * they use. showLoading and hideLoading are routed to the fragment dialog extensions, imported
 * under aliases and called with an explicit receiver.
 */
package com.norvolix.feature.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.norvolix.base.fragment.BaseVmFragment
import com.norvolix.feature.ext.dismissDialogFragment as hideFragmentLoadingDialog
import com.norvolix.feature.ext.showLoadingFragment as showFragmentLoadingDialog

abstract class BaseFragment<VB : ViewBinding> : BaseVmFragment<VB>() {

    override fun onCreateFragment(savedInstanceState: Bundle?) {

    }

    override fun onPrepare() {
    }

    override fun onResumed() {
    }

    override fun onPostViewCreated() {
    }

    override fun showLoading(message: String) {
        this@BaseFragment.showFragmentLoadingDialog(message)
    }



    override fun initListeners() {
    }

    override fun hideLoading() {
        this@BaseFragment.hideFragmentLoadingDialog()
    }
}
