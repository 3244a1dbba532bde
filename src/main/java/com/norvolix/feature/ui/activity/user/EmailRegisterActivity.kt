/*
 * Runs the e-mail sign-up screen by passing input to EmailRegisterViewModel and drawing what its
 * LiveData reports. On start it asks the model for a captcha. After any edit it sends all three
 * fields to the model. It then observes three results: the captcha image, whether the register
 * button is enabled, and success. The model decides whether submitting is allowed and when the
 * user has been saved. The activity only draws the image, switches the button and closes itself.
 */
package com.norvolix.feature.ui.activity.user

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.norvolix.base.ext.provideFactory
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.UserEmailRegisterBinding
import com.norvolix.feature.repository.UserRepository
import com.norvolix.feature.repository.model.bean.VerificationCodeBean
import com.norvolix.feature.viewmodel.EmailRegisterViewModel
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils

/**
 * 邮箱注册界面（[EmailRegisterViewModel]），由登录界面打开
 */
class EmailRegisterActivity : BaseActivity() {

    /**
     * NONE skips locking because the binding is first read on the main thread. contentBinding
     * returns this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        UserEmailRegisterBinding.inflate(layoutInflater)
    }

    override val contentBinding: UserEmailRegisterBinding
        get() = binding

    /**
     * viewModels keeps the model across configuration changes, so this factory, built over a
     * UserRepository on Room's user DAO, runs only when no model is stored yet.
     */
    override val viewModel: EmailRegisterViewModel by viewModels {
        provideFactory<EmailRegisterViewModel>(UserRepository(ServiceLocator.getDatabase().userDao()))
    }

    override fun initData() {
        setTitleRes(R.string.email_register)
        // Runs with no argument here, while a tap on the image passes true.
        viewModel.requestVerificationCode()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // 验证码图：点击换一张
        binding.ivEmailCode.setOnClickListener {
            viewModel.requestVerificationCode(true)
        }

        binding.btnRegister.setOnClickListener {
            viewModel.register()
        }

        // 任一输入框变化时，把三个输入框的内容一起交给 ViewModel
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // All three fields are read on each change, not only the edited one, so the model
                // always holds the whole form. Values are trimmed, so leading or trailing spaces
                // never count toward a filled field.
                viewModel.onInputChanged(
                    binding.etEmail.text.toString().trim(),
                    binding.etPassword.text.toString().trim(),
                    binding.etVerifyCode.text.toString().trim()
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        binding.etEmail.addTextChangedListener(watcher)
        binding.etPassword.addTextChangedListener(watcher)
        binding.etVerifyCode.addTextChangedListener(watcher)
    }

    override fun initListeners() {
        super.initListeners()
        // Each new captcha, whether the first or a refresh, replaces the image shown.
        viewModel.verificationCode.observe(this, FunctionObserver(::showCodeImage))
        viewModel.submitEnabled.observe(this) { binding.btnRegister.isEnabled = it }
        // 注册成功（用户已保存）后关闭界面
        viewModel.registerSuccess.observe(this) { if (it) finish() }
    }

    /**
     * 显示验证码图片（Base64 PNG），解析失败时显示错误图
     */
    private fun showCodeImage(bean: VerificationCodeBean) {
        // let returns Unit when it runs, which is not null, so the elvis branch shows the error
        // drawable only when no bitmap could be made from the decoded bytes.
        ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(bean.codeImage))
            ?.let(binding.ivEmailCode::setImageBitmap)
            ?: binding.ivEmailCode.setImageResource(R.drawable.user_email_code_error)
    }
}
