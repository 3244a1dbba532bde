/*
 * Shows a coin recharge screen. It loads recharge info through RechargeViewModel, lists the
 * selected channel's goods in a grid, and buys the item picked in the adapter. A StrGpHelper runs
 * the billing flow, and its listener's status codes decide the next step: relaunch the purchase,
 * reload the balance, or show an error. The pendingRecharge flag is shared between that listener
 * and the pay button, so after onSuccess a tap on pay opens the uncompleted dialog instead of
 * buying. When a balance arrives, the success dialog opens, and its OK button closes the screen.
 */
package com.norvolix.feature.ui.activity.wallet

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.norvolix.base.ext.ClickableSpanBuilder
import com.norvolix.base.ext.bold
import com.norvolix.base.ext.spanTarget
import com.norvolix.base.ext.setLinkableText
import com.norvolix.base.ext.color
import com.norvolix.base.ext.absoluteSize
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.WalletRechargeBinding
import com.norvolix.feature.databinding.WalletRechargeSuccessBinding
import com.norvolix.feature.databinding.WalletRechargeUncompleteBinding
import com.norvolix.feature.ext.showConfirmDialog
import com.norvolix.feature.repository.model.bean.UserBalanceBean
import com.norvolix.feature.ui.adapter.WalletRechargeAdapter
import com.norvolix.feature.ui.dialog.PayChannelDialog
import com.norvolix.feature.util.NumberFormatUtil
import com.norvolix.feature.viewmodel.RechargeViewModel
import com.norvolix.plugin.helper.StrGpHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.zyyoona7.itemdecoration.RecyclerViewDivider

class RechargeActivity : BaseActivity() {

    private val rechargeViewModel: RechargeViewModel by viewModels()
    private lateinit var mAdapter: WalletRechargeAdapter
    /**
     * The binding is inflated once, on first access through contentBinding, and the same instance
     * is reused after that.
     */
    private val binding: WalletRechargeBinding by lazy(LazyThreadSafetyMode.NONE) {
        WalletRechargeBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until initPayHelper runs, and every use goes through ?., so observers and clicks
     * that fire before then do nothing with it.
     */
    private var payHelper: StrGpHelper? = null

    /**
     * Set to true in onSuccess and cleared by status 1010 or 1001. While it is true, the pay
     * button opens the uncompleted dialog instead of purchasing.
     */
    private var pendingRecharge = false

    override val contentBinding: WalletRechargeBinding get() = binding
    override val viewModel: RechargeViewModel get() = rechargeViewModel

    override fun initData() {
        setTitle("Get More Coins")
        initPayHelper()

        rechargeViewModel.loadRechargeInfo()
        rechargeViewModel.syncPluginConfig()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        this.titleBarLayout.setBackgroundColor(DimensionUtil.getColor(R.color.color_eaeaea))
        binding.rvRecharge.apply {
            mAdapter = WalletRechargeAdapter()
            adapter = mAdapter
            RecyclerViewDivider.grid()
                .dividerSize(DimensionUtil.getDimensionPixelSize(R.dimen.dp_3))
                .asSpace().build()
                .addTo(this)
        }

        // The adapter keeps the selection itself; the pay button reads it back with
        // getSelectedItem.
        mAdapter.setOnItemClickListener { _, _, i: Int ->
            mAdapter.selectPosition(i)
        }

        binding.ivMore.setOnClickListener {
            PayChannelDialog().showFragment(supportFragmentManager)
        }

        binding.btnPay.setOnClickListener {
            // The pending branch returns early, so goods can only be the selected item. A null
            // selection skips purchaseGoods.
            val goods = if (pendingRecharge) {
                showUncompletedDialog()
                return@setOnClickListener
            } else {
                mAdapter.getSelectedItem()
            }
            goods?.let { rechargeViewModel.purchaseGoods(it) }
        }

        // This is the same refreshInapp call that the Restore button in the uncompleted dialog
        // makes.
        binding.tvRestore.setOnClickListener {
            payHelper?.refreshInapp()
        }
    }

    override fun initListeners() {
        super.initListeners()
        rechargeViewModel.rechargeInfoLive.observe(this) { bean ->
            val list = bean.channels
            // Null channels count as 0. With a single channel, the "more" label is hidden and the
            // icon is disabled, so PayChannelDialog cannot be opened.
            val size = list?.size ?: 0
            binding.tvMoreChannel.isVisible = size > 1
            binding.ivMore.isEnabled = size > 1
        }

        rechargeViewModel.selectedChannelLive.observe(this) { bean ->
            binding.tvName.text = bean?.displayName
            // The icon is hidden when the URL is null or empty, and Glide loads it only when it
            // stays visible.
            binding.ivChannel.isGone = bean?.iconUrl.isNullOrEmpty()
            if (binding.ivChannel.isVisible) {
                GlideImageLoader.load(
                    this,
                    bean?.iconUrl,
                    binding.ivChannel
                )
            }
            // The grid is replaced with the goods of whichever channel is selected.
            mAdapter.setList(bean?.rechargeGoods)
        }

        // Only true stops here. False or null offers a retry that calls loadRechargeInfo again, or
        // a cancel that finishes the activity.
        rechargeViewModel.infoLoadedLive.observe(this) { isSuccess ->
            if (isSuccess == true) {
                return@observe
            } else {
                showConfirmDialog(message = DimensionUtil.getString(R.string.wallet_recharge_info_failed),
                    positiveButtonText = DimensionUtil.getString(R.string.try_again),
                    positiveAction = { rechargeViewModel.loadRechargeInfo() },
                    negativeButtonText = DimensionUtil.getString(R.string.cancel),
                    negativeAction = { finish() })
            }
        }

        // Each new params value is given to the helper, followed by queryPurchases(true). If the
        // helper does not exist yet, the value is dropped.
        rechargeViewModel.yqGpParamsLive.observe(this) { params ->
            payHelper?.apply {
                param = params
                queryPurchases(true)
            }
        }

        // The !! throws if balanceLive ever emits null.
        rechargeViewModel.balanceLive.observe(this) { bean ->
            showRechargeSuccessDialog(bean!!)
        }

    }

    private fun initPayHelper() {
        payHelper = StrGpHelper(
            this,
            null,
            false,
            object : StrGpHelper.Listener {
                override fun onSuccess() {
                    runOnUiThread {
                        hideLoading()
                        binding.groupRetry.visibility = View.VISIBLE
                        showUncompletedDialog()
                        pendingRecharge = true
                        // Give the helper the cached params again if it has none
                        if (payHelper?.param == null) {
                            // If param is still null, the cached value from the view model is
                            // used, so later helper calls have params.
                            payHelper?.param = rechargeViewModel.getCachedYqGpParams()
                        }
                    }
                }

                override fun onConsumeStart() {
                    runOnUiThread {
                        showLoading()
                    }
                }

                override fun onStatusChanged(status: Int) {
                    hideLoading()
                    // 1010 hides the retry group and launches a fresh purchase flow behind a
                    // loading indicator. 1001 reloads the balance. 1000 reports that billing is
                    // unavailable. Any other code shows the generic cancelled or failed message.
                    when (status) {
                        1010 -> {
                            binding.groupRetry.isVisible = false
                            pendingRecharge = false
                            showLoading()
                            payHelper?.launchPurchaseFlow(activity)
                        }

                        // Re-fetches the balance, which leads to the success dialog.
                        1001 -> {
                            pendingRecharge = false
                            rechargeViewModel.loadBalance()
                        }

                        1000 -> {
                            showConfirmDialog(message = "Billing service unavailable on device.")
                        }

                        else -> {
                            showConfirmDialog(message = DimensionUtil.getString(R.string.payment_cancelled_or_something_wrong))
                        }
                    }
                }
            }
        )
    }

    private fun showRechargeSuccessDialog(userBalance: UserBalanceBean) {
        val successBinding = WalletRechargeSuccessBinding.inflate(layoutInflater)
        // The dialog is tied to the activity's lifecycle with lifecycleOwner, and its OK button
        // dismisses it and then finishes the activity.
        MaterialDialog(this, ModalDialog).apply {
            customView(view = successBinding.root, noVerticalPadding = true)
            lifecycleOwner(this@RechargeActivity)
            cornerRadius(24f)
            successBinding.btnOk.setOnClickListener {
                dismiss()
                finish()
            }
            show()
            val aCoins = NumberFormatUtil.formatFloat(userBalance.mangaCoinBalance)
            val aBonus = NumberFormatUtil.formatFloat(userBalance.giftCoinBalance)
            val coinsText = "$aCoins Coins "

            // If the balances format to 100 and 20, the text becomes "100 Coins  + 20 Bonus", with
            // two spaces from the trailing space in coinsText. Each spanTarget then colors the
            // matched number, makes it bold and sets it to size 18.
            ClickableSpanBuilder("$coinsText + $aBonus Bonus")
                .spanTarget(aCoins)
                .color()
                .bold()
                .absoluteSize(18)
                .spanTarget(aBonus)
                .color()
                .bold()
                .absoluteSize(18)
                .setLinkableText(successBinding.tvName)
        }
    }

    private fun showUncompletedDialog() {
        val dialogBinding = WalletRechargeUncompleteBinding.inflate(layoutInflater)
        MaterialDialog(this, ModalDialog).apply {
            customView(view = dialogBinding.root, noVerticalPadding = true)
            lifecycleOwner(this@RechargeActivity)
            cornerRadius(24f)

            dialogBinding.btnIWillTryLater.setOnClickListener {
                dismiss()
            }

            // Dismisses first, then asks the helper to refreshInapp, whose status callback decides
            // what comes next.
            dialogBinding.btnRestore.setOnClickListener {
                dismiss()
                payHelper?.refreshInapp()
            }

            show()
        }
    }

}
