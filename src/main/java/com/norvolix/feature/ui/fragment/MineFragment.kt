/*
 * Builds the "mine" tab: a RecyclerView whose adapter carries a user header view above a list of
 * setting rows. On each resume and on each login-state event the header is redrawn, and when
 * logged in a balance load is requested, whose result fills the two coin fields through
 * balanceLive. Each new menu list from the view model triggers a cache-size load, and the returned
 * text is written into the clear-cache row. Taps on header views and rows open other screens, some
 * behind requireLogin, or clear the cache in place. headerBinding is assigned only by
 * createHeaderView, so every method that touches it depends on initData having run first.
 */
package com.norvolix.feature.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings.UserSettingItem
import com.norvolix.base.BaseApp
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.ext.util.LogUtils
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.base.BaseFragment
import com.norvolix.feature.databinding.FragmentMineBinding
import com.norvolix.feature.databinding.UserMineHeaderBinding
import com.norvolix.feature.manager.UserSessionManager
import com.norvolix.feature.repository.SettingsRepository
import com.norvolix.feature.repository.model.bean.UserBalanceBean
import com.norvolix.feature.ui.activity.WebActivity
import com.norvolix.feature.ui.activity.user.SettingActivity
import com.norvolix.feature.ui.activity.wallet.PurchasedMangaActivity
import com.norvolix.feature.ui.activity.wallet.RechargeActivity
import com.norvolix.feature.ui.adapter.UserMenuAdapter
import com.norvolix.feature.util.NumberFormatUtil
import com.norvolix.feature.util.requireLogin
import com.norvolix.feature.util.openLoginScreen
import com.norvolix.feature.viewmodel.MineViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.reflect.full.primaryConstructor

// 主页我的 Tab
class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * The default factory cannot pass MineViewModel its repository, so createViewModelFactory
     * supplies one that does.
     */
    private val viewModel: MineViewModel by viewModels {
        createViewModelFactory()
    }

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Reading this before createHeaderView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var headerBinding: UserMineHeaderBinding
    /**
     * Stays null until initData runs; the safe calls on it skip their work until then.
     */
    private var menuAdapter: UserMenuAdapter? = null

    override fun shouldFitSystemWindows(): Boolean = false
    /**
     * Rechecks the session on every resume, so the header reflects a login or logout done on
     * another screen.
     */
    override fun onResumed() {
        super.onResumed()
        updateHeader(UserSessionManager.isLoggedIn())
    }

    override fun initData(savedInstanceState: Bundle?) {
        val adapter = UserMenuAdapter()
        // The header must be inflated here, because the listeners set below read headerBinding,
        // which createHeaderView assigns.
        adapter.addHeaderView(createHeaderView())
        menuAdapter = adapter
        getBinding().recyclerView.adapter = adapter
        headerBinding.tvName.setOnClickListener { view -> onUserNameClick(view) }
        headerBinding.tvGetMore.setOnClickListener { view -> onRechargeClick(view) }
        headerBinding.tvLogin.setOnClickListener { view -> onLoginClick(view) }
        // The function reference matches the adapter's (adapter, view, position) listener
        // signature.
        menuAdapter?.setOnItemClickListener(::onMenuItemClick)
    }

    override fun initListeners() {
        super.initListeners()
        // Observers use the fragment as lifecycle owner, so updates stop while it is not active.
        viewModel.records.observe(this) { list ->
            onMenuListChanged(list)
        }
        viewModel.cacheSize.observe(this) { value ->
            updateCacheSize(value)
        }
        // Login state comes from a view model shared through ServiceLocator, so a login elsewhere
        // redraws this header.
        ServiceLocator.getEventViewModel().loginState.observe(this) { isLogin ->
            onLoginStateChanged(isLogin)
        }
        viewModel.balanceLive.observe(this) { balance ->
            onBalanceChanged(balance)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // A new repository over the database's userDao is built each time a factory is created.
        val repository = SettingsRepository(ServiceLocator.getDatabase().userDao())
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only MineViewModel or a supertype of it is accepted; any other class reaches the
                // throw below.
                if (modelClass.isAssignableFrom(MineViewModel::class.java)) {
                    // The primary constructor is called by reflection with the repository as its
                    // only argument; the !! throws if no primary constructor exists.
                    @Suppress("UNCHECKED_CAST")
                    return MineViewModel::class.primaryConstructor!!.call(repository) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    private fun createHeaderView(): View {
        // attachToParent is false because the adapter, not the inflater, adds this view to the
        // list.
        headerBinding = UserMineHeaderBinding.inflate(layoutInflater, getBinding().recyclerView, false)
        return headerBinding.root
    }

    private fun updateHeader(isLogin: Boolean) {
        val user = UserSessionManager.getCurrentUser()
        // With no current user the name text is set to null and the field shows empty.
        headerBinding.tvName.text = user?.userName
        headerBinding.ivAvatar.setImageResource(
            if (isLogin) R.drawable.ic_logo else R.drawable.ic_avatar_default
        )
        // The login button and the coin group always have opposite visibility, both driven by
        // isLogin.
        headerBinding.tvLogin.visibility = if (isLogin) View.GONE else View.VISIBLE
        headerBinding.groupCoins.visibility = if (isLogin) View.VISIBLE else View.GONE
        if (isLogin) {
            // Only a logged-in user's balance is requested; the result arrives later through
            // balanceLive and onBalanceChanged.
            viewModel.loadBalance()
        }
    }

    private fun onMenuListChanged(list: ArrayList<UserSettingItem>?) {
        menuAdapter?.setList(list)
        // Asks for the cache text only after the new list is in the adapter, so updateCacheSize
        // can find the clear-cache row in it.
        viewModel.loadCacheSize()
    }

    private fun onMenuItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws ClassCastException if the adapter holds an item of another type.
        val item = adapter.getItem(position) as UserSettingItem
        // Only the shop, setting, terms, privacy and clear-cache rows react; taps on other rows do
        // nothing.
        when (item.settingType) {
            // purchased manga
            UserSettingItem.TYPE_SHOP -> requireLogin(getHostActivity()) { openPurchasedMangaActivity() }
            // settings
            UserSettingItem.TYPE_SETTING -> requireLogin(getHostActivity()) { openSettingActivity() }
            // web pages
            UserSettingItem.TYPE_TERMS -> WebActivity.start(
                view.context,
                WebActivity.TYPE_TERMS
            )

            UserSettingItem.TYPE_PRIVACY -> WebActivity.start(
                view.context,
                WebActivity.TYPE_PRIVACY
            )

            // clear cache
            UserSettingItem.TYPE_CLEAR_CACHE -> {
                // The row text is reset to a fixed value here instead of asking the view model for
                // the new size again.
                viewModel.clearCache()
                item.content = "0.00 MB"
                // setData replaces the item at the tapped position, so only that row is redrawn.
                menuAdapter?.setData(position, item)
                DimensionUtil.showToast(getString(R.string.wipe_cache_success))
            }
        }
    }

    private fun openSettingActivity() {
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
        // startActivity to accept it.
        val intent = Intent(BaseApp.instance, SettingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            BaseApp.instance.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A missing activity is only logged, and only when the exception carries a message.
            e.message?.let { LogUtils.logError(it) }
        }
    }

    private fun openPurchasedMangaActivity() {
        val intent = Intent(BaseApp.instance, PurchasedMangaActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            BaseApp.instance.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.message?.let { LogUtils.logError(it) }
        }
    }

    private fun updateCacheSize(size: String?) {
        val list = menuAdapter?.data ?: return
        val index = list.indexOfFirst { it.settingType == UserSettingItem.TYPE_CLEAR_CACHE }
        // indexOfFirst gives -1 when no row is the clear-cache row; getItemOrNull then returns null
        // and the update is skipped.
        val item = menuAdapter?.getItemOrNull(index) ?: return
        // setData at the found index redraws just the clear-cache row with the new size text.
        item.content = size.toString()
        menuAdapter?.setData(index, item)
    }

    private fun onLoginStateChanged(isLogin: Boolean) {
        updateHeader(isLogin)
    }

    private fun onBalanceChanged(balance: UserBalanceBean) {
        // Both coin fields are formatted by NumberFormatUtil.formatFloat, the manga coin balance
        // first and the gift coin balance second.
        headerBinding.tvCiYuanBi.text =
            NumberFormatUtil.formatFloat(balance.mangaCoinBalance)
        headerBinding.tvZengBi.text =
            NumberFormatUtil.formatFloat(balance.giftCoinBalance)
    }

    private fun onUserNameClick(view: View) {
        // Unlike the menu rows, this requireLogin call passes no host activity.
        requireLogin { openProfileSettingActivity() }
    }

    private fun openProfileSettingActivity() {
        // Opens the same SettingActivity as openSettingActivity, with the same flags and error
        // handling.
        val intent = Intent(BaseApp.instance, SettingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            BaseApp.instance.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.message?.let { LogUtils.logError(it) }
        }
    }

    private fun onRechargeClick(view: View) {
        // Recharge opens only through requireLogin, like the name tap.
        requireLogin { openRechargeActivity() }
    }

    private fun openRechargeActivity() {
        val intent = Intent(BaseApp.instance, RechargeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            BaseApp.instance.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.message?.let { LogUtils.logError(it) }
        }
    }

    private fun onLoginClick(view: View) {
        // The login button opens the login screen directly, without a requireLogin check.
        openLoginScreen()
    }

    // Inflates the binding through its generated static inflate method
    override fun createViewBinding(): FragmentMineBinding =
        FragmentMineBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentMineBinding
}
