/*
 * Single-choice list of delete reasons: selectedPosition holds the chosen row, convert marks only
 * that row's state icon, and setSelectedPosition redraws the old and new rows so the mark moves.
 */
package com.norvolix.feature.ui.adapter

import android.widget.ImageView
import com.norvolix.feature.R
import com.norvolix.feature.repository.model.bean.DeleteReasonBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DeleteReasonAdapter : BaseQuickAdapter<DeleteReasonBean, BaseViewHolder>(R.layout.user_unregister_reason) {

    /**
     * -1 means no choice yet, and getSelectedCategory then returns null.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: DeleteReasonBean) {
        holder.setText(R.id.tv_title, item.reasonDescription)
            .getViewOrNull<ImageView>(R.id.iv_state)?.apply {
                isSelected = selectedPosition == getItemPosition(item)
            }
    }

    fun getSelectedCategory(): Int? {
        return if (selectedPosition >= 0) {
            getItemOrNull(selectedPosition)?.reasonCategory
        } else {
            null
        }
    }

    /**
     * Picking the current row again does nothing; moving from 2 to 5 rebinds rows 2 and 5.
     */
    fun setSelectedPosition(newPosition: Int) {
        if (selectedPosition != newPosition) {
            val oldPosition = selectedPosition
            selectedPosition = newPosition
            notifyItemChanged(oldPosition)
            notifyItemChanged(newPosition)
        }
    }

}
