/*
 * Binds recharge goods in a single-selection list. Each row shows the price, labels and a
 * struck-through original price, and the row is selected when its position equals
 * selectedPosition. selectPosition refreshes the old row and the new row so that both redraw their
 * state.
 */
package com.norvolix.feature.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import com.norvolix.feature.R
import com.norvolix.feature.ext.isNullOrBlankText
import com.norvolix.feature.repository.model.bean.RechargeInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.DecimalFormat

class WalletRechargeAdapter(var selectedPosition: Int = 0) :
    BaseQuickAdapter<RechargeInfoBean.ChannelBean.GoodsBean, BaseViewHolder>(R.layout.wallet_recharge_item) {

    override fun convert(holder: BaseViewHolder, item: RechargeInfoBean.ChannelBean.GoodsBean) {
        val isSelected = selectedPosition == getItemPosition(item)
        holder.itemView.isSelected = isSelected
        val label = if (item.discountText.isNullOrBlankText()) null else item.discountText
        val originalAmountText = if (item.originalAmountText.isNullOrBlankText()) null else item.originalAmountText
        var amountText = ""
        // DecimalFormat("#.##") keeps up to two decimals and drops trailing zeros, so 6.0 gives
        // "6" and 9.99 gives "9.99". If formatting throws, the raw amount is used.
        kotlin.runCatching {
            amountText = item.amountSymbol + " " + DecimalFormat("#.##").format(item.amount)
        }.getOrElse {
            amountText = item.amountSymbol + " " + item.amount
        }
        val gbAmountText = if (item.gbAmountText.isNullOrBlankText()) null else item.gbAmountText
        // The gb amount shows whenever it has text, and the original price shows only when it has
        // text and no gb amount is present.
        holder.setText(R.id.tv_label, label)
            .setText(R.id.tv_amount, amountText)
            .setText(R.id.tv_cyb_amount, item.cybAmountText)
            .setText(R.id.tv_zb_amount, gbAmountText)
            .setText(R.id.tv_original_amount, originalAmountText)
            .setGone(R.id.tv_zb_amount, gbAmountText.isNullOrBlankText())
            .setGone(R.id.tv_original_amount, !(!originalAmountText.isNullOrBlankText() && gbAmountText.isNullOrBlankText()))


        // 如果所有显示内容均为空，则显示占位空间
        val tvZbAmount = holder.getView<TextView>(R.id.tv_zb_amount)
        val tvOriginalAmount = holder.getView<TextView>(R.id.tv_original_amount)
        if (tvZbAmount.isGone && tvOriginalAmount.isGone) {
            tvZbAmount.apply {
                visibility = View.VISIBLE
                text = null
            }
        }
        // 原价加删除线
        holder.getView<TextView>(R.id.tv_original_amount).apply {
            // The flags are assigned, not combined, so the paint carries only the strike-through
            // flag.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    fun getSelectedItem(): RechargeInfoBean.ChannelBean.GoodsBean? {
        // Returns null when selectedPosition is outside data, for example when the list is empty.
        return getItemOrNull(selectedPosition)
    }

    fun selectPosition(newPosition: Int) {
        if (selectedPosition != newPosition) {
            // Both rows are notified before the field changes, but they rebind only after this
            // call returns, so convert sees the new selectedPosition. Passing the current position
            // does nothing.
            notifyItemChanged(selectedPosition)
            notifyItemChanged(newPosition)
            selectedPosition = newPosition
        }
    }
}
