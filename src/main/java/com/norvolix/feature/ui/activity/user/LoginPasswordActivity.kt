/*
 * Shows a password sign-in screen. Each edit to the account or password field sends both trimmed
 * values to LoginPasswordViewModel. The login button is enabled from canLoginState, and the screen
 * finishes when loginSuccess emits true. The register and forgot-password texts open their
 * screens, and two phrases in the agreement text open web pages.
 */
package com.norvolix.feature.ui.activity.user

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.norvolix.base.ext.ClickableSpanBuilder
import com.norvolix.base.ext.clickable
import com.norvolix.base.ext.setLinkableText
import com.norvolix.base.ext.provideFactory
import com.norvolix.base.ext.spanTarget
import com.norvolix.base.ext.underline
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.ext.util.LogUtils
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.UserLoginPasswordBinding
import com.norvolix.feature.repository.UserRepositoryImpl
import com.norvolix.feature.ui.activity.WebActivity
import com.norvolix.feature.viewmodel.LoginPasswordViewModel
import kotlin.LazyThreadSafetyMode

class LoginPasswordActivity : BaseActivity() {

    /**
     * Inflated once, on first access, with no locking, so it must first be read from one thread;
     * contentBinding hands out this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        UserLoginPasswordBinding.inflate(layoutInflater)
    }

    override val contentBinding: UserLoginPasswordBinding
        get() = binding

    /**
     * The factory block runs only when the view model provider has to create the view model, so
     * the database lookup and repository construction happen at most once per view model.
     */
    override val viewModel: LoginPasswordViewModel by viewModels {
        val database = ServiceLocator.getDatabase()
        val repository = UserRepositoryImpl(database.userDao())
        provideFactory<LoginPasswordViewModel>(repository)
    }

    override fun initData() {
        setTitleRes(R.string.sign_in)

        // The two target phrases are looked up in the register_desc text, so that text must
        // contain them exactly as written here.
        ClickableSpanBuilder(DimensionUtil.getString(R.string.register_desc))
            .spanTarget("Service Agreement").underline().clickable {
                WebActivity.start(
                    activity,
                    WebActivity.TYPE_TERMS
                )
            }.spanTarget("Privacy Policy").underline().clickable {
                WebActivity.start(
                    activity,
                    WebActivity.TYPE_PRIVACY
                )
            }.setLinkableText(contentBinding.icProtocol.tvProtocol)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        contentBinding.tvEmailRegister.setOnClickListener {
            val intent = Intent(this@LoginPasswordActivity, EmailRegisterActivity::class.java)
            // If no activity handles the intent, the error message is logged when present and the
            // click does nothing else.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.message?.let { message -> LogUtils.logError(message) }
            }
        }

        contentBinding.tvForgetPassword.setOnClickListener {
            val intent = Intent(this@LoginPasswordActivity, ForgetPasswordActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.message?.let { message -> LogUtils.logError(message) }
            }
        }

        // The button is only clickable while canLoginState last reported true.
        contentBinding.btnLogin.setOnClickListener {
            viewModel.login()
        }

        contentBinding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each watcher reads the other field directly and sends both values, so the view model
            // always gets the current pair. Trimming turns input of only spaces into an empty
            // string.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateCredentials(
                    s.toString().trim(),
                    contentBinding.etPassword.text.toString().trim()
                )
            }
        })

        contentBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateCredentials(
                    contentBinding.etAccount.text.toString().trim(),
                    s.toString().trim()
                )
            }
        })
    }

    override fun isTitleBarVisible(): Boolean = false

    override fun initListeners() {
        super.initListeners()

        // Until the first value arrives, the button keeps whatever enabled state the layout gives
        // it.
        viewModel.canLoginState.observe(this) {
            contentBinding.btnLogin.isEnabled = it
        }

        viewModel.loginSuccess.observe(this) {
            // A false value is ignored, so only a successful login closes the screen.
            if (it) {
                finish()
            }
        }
    }

}
