/*
 * Binds setting rows: only view type 0 is filled, with count as its title, and rows of other types
 * keep their inflated content.
 */
package com.norvolix.feature.ui.adapter

import app.settings.PageInfo
import com.norvolix.feature.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UserSettingAdapter : BaseQuickAdapter<PageInfo, BaseViewHolder>(R.layout.user_setting_item) {

    override fun convert(holder: BaseViewHolder ,item: PageInfo) {
        when (holder.itemViewType) {
            //没有图标的tip
            0 -> {
                holder.setText(R.id.tv_title ,item.count)
            }
        }
    }
}
