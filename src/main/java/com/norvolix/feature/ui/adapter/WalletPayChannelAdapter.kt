/*
 * Binds payment channel rows, showing the display name, an optional corner tag, the selected state
 * and the channel icon.
 */
package com.norvolix.feature.ui.adapter

import androidx.fragment.app.Fragment
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.ext.isNullOrBlankText
import com.norvolix.feature.repository.model.bean.RechargeInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.widget.ImageView

class WalletPayChannelAdapter(var fragment: Fragment, var selectedName: String?) :
    BaseQuickAdapter<RechargeInfoBean.ChannelBean, BaseViewHolder>(R.layout.wallet_pay_channel_item) {

    override fun convert(holder: BaseViewHolder, item: RechargeInfoBean.ChannelBean) {
        // The tag is hidden when subscript is null or blank.
        holder.setText(R.id.tv_channel, item.displayName)
            .setText(R.id.tv_tag, item.subscript)
            .setGone(R.id.tv_tag, item.subscript.isNullOrBlankText())
        // Selection compares selectedName with item.name, so changing selectedName has effect only
        // after the rows are rebound.
        holder.itemView.isSelected = selectedName == item.name
        val view = holder.getView<ImageView>(R.id.iv_channel)
        // The icon is loaded only for a non-empty iconUrl.
        if (!item.iconUrl.isNullOrEmpty()) {
            GlideImageLoader.load(fragment, item.iconUrl, view)
        }
    }
}
