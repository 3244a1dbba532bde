/*
 * Shows a full-screen splash with the navigation bar hidden, asks SplashViewModel to check the
 * anonymous user, and routes every value of its loginStatus to one handler. True opens
 * MainActivity and closes the splash. False shows a retry/cancel dialog, where retry calls
 * saveAnonymousUser and cancel finishes the activity.
 */
package com.norvolix.feature.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.norvolix.base.ext.util.logError
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.ActivitySplashBinding
import com.norvolix.feature.ext.showConfirmDialog
import com.norvolix.feature.viewmodel.SplashViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * 启动页
 */
class SplashActivity : BaseActivity() {

    /**
     * 启动页 ViewModel
     */
    override val viewModel: SplashViewModel by viewModels()
    /**
     * Inflated once on first access, without synchronization, and contentBinding returns this same
     * instance, so the base class and this class work on one view tree.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    override val contentBinding: ActivitySplashBinding
        get() {
            return binding
        }

    override fun hasTitleBar(): Boolean = false

    override fun initListeners() {
        // Each emitted value, including the outcome of each retry, goes through handleLoadResult.
        viewModel.loginStatus.observe(this
        ) { success -> this.handleLoadResult(success) }
    }

    private fun handleLoadResult(success: Boolean) {
        if (success) {
            // 加载成功，跳转页面
            val intent = Intent(this, MainActivity::class.java)

            // If MainActivity cannot be resolved, only the exception message is logged, when it is
            // non-null. finish still runs, so the splash closes either way.
            try {
                this.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ex.message?.logError()
            }
            finish()
        } else {
            // setCancelable(false) blocks back-press and outside-touch dismissal, so the user must
            // pick retry or cancel.
            this.showConfirmDialog(
                "Tips",
                getString(R.string.load_fail_try_again),
                getString(R.string.try_again),
                {
                    this.retryLoad()
                },
                getString(R.string.cancel),
                {
                    this.exitOnCancel()
                },
            ).setCancelable(false)
        }
    }

    private fun retryLoad() {
        // 可以调用 ViewModel 中的方法来重试加载
        viewModel.saveAnonymousUser()
    }

    private fun exitOnCancel() {
        finish()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        ImmersionBar.with(this, false)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun initData() {
        // Starts the check whose result arrives through loginStatus.
        viewModel.checkAnonymousUser()
    }
}
