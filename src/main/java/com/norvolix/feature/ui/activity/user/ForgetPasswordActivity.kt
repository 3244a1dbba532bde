/*
 * Drives the forgot-password screen by asking the view model for a verification image at start and
 * on each image tap, and sending reset on the submit tap. Every edit to either field resends both
 * trimmed values, and the view model alone decides whether submit is enabled. Three LiveData
 * streams feed back: a code bean drawn as a Base64-decoded bitmap, the submit-enabled flag, and a
 * success flag. A true success flag opens a confirm dialog whose OK closes the activity. Observers
 * use the activity as lifecycle owner, so they stop with it.
 */
package com.norvolix.feature.ui.activity.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.UserForgetPasswordBinding
import com.norvolix.feature.ext.showConfirmDialog
import com.norvolix.feature.repository.model.bean.VerificationCodeBean
import com.norvolix.feature.viewmodel.ForgetPasswordViewModel
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.EncodeUtils

/**
 * 忘记密码界面（[ForgetPasswordViewModel]）
 */
class ForgetPasswordActivity : BaseActivity() {
    override val viewModel: ForgetPasswordViewModel by viewModels()
    /**
     * Unsynchronized lazy, so the first access inflates through reflection and the binding must
     * only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE, BindingInflater(this))
    /**
     * Returns the same lazily created binding each time, so the base class and this activity share
     * one view tree.
     */
    override val contentBinding get() = binding
    override fun isTitleBarVisible(): Boolean = false

    override fun initData() {
        setTitleRes(R.string.forget_password)
        // Initial load uses the default argument, while the image tap passes true.
        viewModel.requestVerificationCode()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // 验证码图
        binding.ivEmailCode.setOnClickListener {
            onCodeImageClick()
        }

        // 发送重置密码按钮
        binding.btnSubmitEmail.setOnClickListener {
            onSubmitClick()
        }

        // 邮箱输入框监听器
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            // Both fields call the same handler, so any edit sends the email and the code together
            // rather than just the changed one.
            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 验证码输入框监听器
        binding.etEmailCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun initListeners() {
        super.initListeners()
        // 观察验证码数据
        viewModel.getVerificationCode().observe(this, FunctionObserver(::showCodeImage))
        // 观察重置密码按钮启用状态
        viewModel.getSubmitEnabled().observe(this, FunctionObserver(::setSubmitEnabled))
        // 观察操作结果
        viewModel.getResultSuccess().observe(this, FunctionObserver(::showEmailSentDialog))
    }

    private fun onCodeImageClick() {
        viewModel.requestVerificationCode(true)
    }

    /**
     * 点击重置密码按钮
     */
    private fun onSubmitClick() {
        viewModel.resetPassword()
    }

    /**
     * 把邮箱和验证码输入框的内容交给 ViewModel
     */
    private fun sendInput() {
        // Trimmed before sending, so "  abc  " arrives as "abc" and whitespace-only input arrives
        // as an empty string.
        viewModel.onInputChanged(
            binding.etEmail.text.toString().trim(),
            binding.etEmailCode.text.toString().trim()
        )
    }

    /**
     * 输入框内容变更时的回调
     */
    private fun onInputChanged() {
        sendInput()
    }

    /**
     * 确认对话框时的回调
     */
    private fun closeOnConfirm() {
        finish()
    }

    /**
     * 显示验证码图片，解析失败时显示错误图
     */
    private fun showCodeImage(bean: VerificationCodeBean) {
        // The Base64 string is decoded to bytes and then to a bitmap, and when the bytes are not a
        // decodable image the bitmap is null and the error drawable is shown instead.
        ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(bean.codeImage))
            .takeIf { it != null }
            ?.let(binding.ivEmailCode::setImageBitmap)
            ?: run {
                binding.ivEmailCode.setImageResource(R.drawable.user_email_code_error)
            }
    }

    /**
     * 设置提交按钮是否可用
     */
    private fun setSubmitEnabled(enabled: Boolean) {
        binding.btnSubmitEmail.isEnabled = enabled
    }

    /**
     * 显示邮件已发送对话框
     */
    private fun showEmailSentDialog(resultSuccess: Boolean) {
        // A false result is ignored, so nothing appears here on failure.
        if (resultSuccess) {
            // Choosing OK runs closeOnConfirm, which finishes this activity.
            showConfirmDialog(
                title = "Email Sent",
                message = "Your reset your password email has been sent. Please check your email Inbox.",
                positiveButtonText = "OK",
                positiveAction = ::closeOnConfirm,
            )
        }
    }
}
