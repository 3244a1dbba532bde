package com.norvolix.feature.ui.dialog

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.norvolix.base.ext.util.getColor
import com.norvolix.base.ext.util.getDimension
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseBottomSheetFragment
import com.norvolix.feature.databinding.WalletPayChannelBinding
import com.norvolix.feature.ui.adapter.WalletPayChannelAdapter
import com.norvolix.feature.viewmodel.RechargeViewModel
import com.zyyoona7.itemdecoration.RecyclerViewDivider

class PayChannelDialog : BaseBottomSheetFragment<WalletPayChannelBinding>() {
    /**
     * Scoped to the host activity, so the channel chosen here reaches the same RechargeViewModel
     * the activity observes.
     */
    private val viewModelLazy by activityViewModels<RechargeViewModel>()
    private var adapter : WalletPayChannelAdapter? = null

    override fun createBinding(): WalletPayChannelBinding = WalletPayChannelBinding.inflate(layoutInflater)

    override fun getViewModel(): RechargeViewModel = viewModelLazy

    override fun initSavedState(savedInstanceState: Bundle?) {
        binding.list.let { recyclerView ->
            val adapter = WalletPayChannelAdapter(this, getViewModel().selectedChannelLive.value?.name)
            this.adapter = adapter
            adapter.H1 { _, _, position ->
                dismiss() // 直接关闭dialog
                getViewModel().setSelectedChannel(adapter.getItem(position)) // 使用getItem()方法获取对应位置的数据项
            }
            // Channels are read once from the current value, which is null if recharge info has
            // not arrived.
            adapter.y1(getViewModel().rechargeInfoLive.value?.channels)
            recyclerView.adapter = adapter

            RecyclerViewDivider.a.b().n().d(getDimension(R.dimen.dp_05)).c(
                getColor(
                    R.color.color_ededed
                )
            ).b().a(recyclerView)
        }
    }
}
