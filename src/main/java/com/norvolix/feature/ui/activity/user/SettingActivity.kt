/*
 * Shows the user settings screen: a list of setting items and a logout button. The view model
 * comes from a local factory that wraps the database's user DAO in an AccountRepository, and its
 * records stream fills the list adapter. Tapping an item whose page is 1 opens
 * DeleteAccountActivity. Tapping logout asks for confirmation and then calls the view model's
 * logout, and the screen finishes once exitResultLive reports true.
 */
package com.norvolix.feature.ui.activity.user

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.ext.util.logError
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.UserSettingBinding
import com.norvolix.feature.ext.showConfirmDialog
import com.norvolix.feature.repository.AccountRepository
import com.norvolix.feature.ui.adapter.UserSettingAdapter
import com.norvolix.feature.viewmodel.UserSettingViewModel
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.full.primaryConstructor

/**
 * 设置
 */
class SettingActivity : BaseActivity() {

    // Inflated reflectively through the binding's static inflate(LayoutInflater)
    private val binding: UserSettingBinding by lazy(LazyThreadSafetyMode.NONE) {
        UserSettingBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as UserSettingBinding
    }

    /**
     * The factory is requested only when viewModel is first accessed, so the repository is created
     * lazily at that point.
     */
    override val viewModel: UserSettingViewModel by viewModels { createViewModelFactory() }

    private lateinit var mAdapter: UserSettingAdapter

    override val contentBinding: UserSettingBinding
        get() = binding

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // mAdapter is lateinit, so it must be assigned here before records delivers a list, or the
        // observer's access throws.
        mAdapter = UserSettingAdapter()
        binding.list.adapter = mAdapter
        binding.loginOut.setOnClickListener { onExitClick(it) }
        mAdapter.setOnItemClickListener { _, _, index ->
            onItemClick(index)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.records.observe(this) { list ->
            mAdapter.setList(list)
        }
        // Only a true result closes the screen; false leaves it open.
        viewModel.exitResultLive.observe(this) { if (it) finish() }
    }

    override fun initData() {
        setTitleRes(R.string.self_setting)

    }

    private fun onItemClick(index: Int) {
        val item = mAdapter.getItem(index)
        // Items with any other page value do nothing when tapped.
        if (item.page == 1) {
            val intent = Intent(this, DeleteAccountActivity::class.java)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // A missing target activity is logged and swallowed, so the tap does not crash the
                // screen.
                e.message?.logError()
            }
        }
    }

    /**
     * 退出
     */
    private fun onExitClick(v: View) {
        showConfirmDialog(
            DimensionUtil.getString(R.string.exit_title),
            DimensionUtil.getString(R.string.exit_whether),
            DimensionUtil.getString(R.string.exit_yes),
            { logoutUser() },
            DimensionUtil.getString(R.string.exit_no)
        )
    }

    /**
     * 退出登录
     */
    private fun logoutUser() {
        viewModel.logout()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val repository = AccountRepository(
            ServiceLocator.getDatabase().userDao()
        )

        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Any other requested class is rejected, so this factory can build only
                // UserSettingViewModel.
                return if (modelClass.isAssignableFrom(UserSettingViewModel::class.java)) {
                    // The repository is passed as the only argument to the view model's Kotlin
                    // primary constructor.
                    UserSettingViewModel::class.primaryConstructor?.call(repository) as T
                } else throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

}
