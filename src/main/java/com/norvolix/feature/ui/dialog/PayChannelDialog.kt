/*
 * Shows a bottom sheet that lists the recharge channels held by the activity-scoped
 * RechargeViewModel and passes the selected channel's name to the adapter. Tapping a row closes
 * the sheet and hands that channel back to the same view model, so the host activity sees the
 * choice through shared state.
 */
package com.norvolix.feature.ui.dialog

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.norvolix.base.ext.util.getColorCompat
import com.norvolix.base.ext.util.getDimensionPixelSize
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseBottomSheetFragment
import com.norvolix.feature.databinding.WalletPayChannelBinding
import com.norvolix.feature.ui.adapter.WalletPayChannelAdapter
import com.norvolix.feature.viewmodel.RechargeViewModel
import com.zyyoona7.itemdecoration.RecyclerViewDivider

class PayChannelDialog : BaseBottomSheetFragment<WalletPayChannelBinding>() {
    /**
     * The view model is scoped to the host activity, so the selection written here is visible to
     * the activity and to any other fragment that uses the same RechargeViewModel.
     */
    private val viewModelLazy by activityViewModels<RechargeViewModel>()
    private var adapter : WalletPayChannelAdapter? = null

    override fun createBinding(): WalletPayChannelBinding = WalletPayChannelBinding.inflate(layoutInflater)

    override val viewModel: RechargeViewModel get() = viewModelLazy

    override fun initSavedState(savedInstanceState: Bundle?) {
        getBinding().list.let { recyclerView ->
            val adapter = WalletPayChannelAdapter(this, viewModel.selectedChannelLive.value?.name)
            this.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                dismiss() // 直接关闭dialog
                viewModel.setSelectedChannel(adapter.getItem(position)) // 使用getItem()方法获取对应位置的数据项
            }
            // The channel list is read once here and not observed.
            adapter.setList(viewModel.rechargeInfoLive.value?.channels)
            recyclerView.adapter = adapter

            // The divider is half a dp thick and is hidden after the last item.
            RecyclerViewDivider.linear().hideLastDivider().dividerSize(getDimensionPixelSize(R.dimen.dp_05)).color(
                getColorCompat(
                    R.color.color_ededed
                )
            ).build().addTo(recyclerView)
        }
    }
}
