/*
 * A full-width dialog anchored at the bottom that asks the user to confirm account deletion. On
 * confirm it sends the reason id and the trimmed typed text to the view model, and it closes only
 * when the observed result is true. Callers open it through show, which stores the optional reason
 * id in the arguments that initData reads back.
 */
package com.norvolix.feature.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.norvolix.feature.databinding.UserDialogUnregisterBinding
import com.norvolix.feature.viewmodel.AccountDeleteViewModel
import com.blankj.utilcode.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * 确认注销
 *
 */
@AndroidEntryPoint
class ConfirmToUnregisterDialog : Hilt_ConfirmToUnregisterDialog<UserDialogUnregisterBinding>() {

    /**
     * activityViewModels gives the dialog the same view model instance as its host activity.
     */
    override val viewModel: AccountDeleteViewModel by activityViewModels()

    /**
     * Stays 0 when no reason id was put in the arguments, for example when show received null.
     */
    private var reasonId = 0

    /**
     * Calls the binding class's static inflate(LayoutInflater) by reflection; the null receiver
     * works because that method is static.
     */
    override fun createBinding(): UserDialogUnregisterBinding =
        UserDialogUnregisterBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as UserDialogUnregisterBinding

    override fun getGravity() = Gravity.BOTTOM

    override fun getWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initData() {
        arguments?.run {
            if (containsKey(ARG_REASON_ID)) {
                reasonId = getInt(ARG_REASON_ID)
            }
        }
    }

    override fun initView() {
        super.initView()
        viewModel.deleteResult.observe(this) {
            onDeleteResult(it)
        }
    }

    override fun initListeners() {
        super.initListeners()
        getBinding().apply {
            cancelText.setOnClickListener {
                onCancelClick(it)
            }
            confirmText.setOnClickListener {
                onConfirmClick(this, it)
            }
        }
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // The keyboard is raised 100 ms after the view is ready. The nullable binding lookup skips
        // this if the view is gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            showEditTextKeyboard()
        }, 100L)
    }

    private fun showEditTextKeyboard() =
        getBindingNullable()?.let { binding ->
            binding.editText.let {
                KeyboardUtils.showSoftInput(it)
            }
        }

    private fun onConfirmClick(
        binding: UserDialogUnregisterBinding,
        view: View
    ) {
        viewModel.deleteAccount(reasonId, binding.editText.text.toString().trim())
    }

    private fun onCancelClick(view: View) {
        dismiss()//关闭弹窗
    }

    private fun onDeleteResult(deleted: Boolean) {
        // A false result leaves the dialog open, so confirm can be tapped again or the dialog
        // cancelled.
        if (deleted) dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    companion object {

        const val ARG_REASON_ID = "reasonId"

        fun show(fm: FragmentManager, reasonId: Int?) {
            val dialog = ConfirmToUnregisterDialog()
            val bundle = Bundle()
            reasonId?.let { bundle.putInt(ARG_REASON_ID, it) }
            dialog.arguments = bundle
            dialog.showFragment(fm)
        }
    }
}
