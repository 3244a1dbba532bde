package com.norvolix.feature.ui.adapter

import app.settings.UserSettingItem
import com.norvolix.feature.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UserMenuAdapter :
        BaseQuickAdapter<UserSettingItem, BaseViewHolder>(R.layout.user_mine_item) {

    /**
     * Binds one menu row; the arrow is shown only for items whose selected is true.
     */
    override fun convert(holder: BaseViewHolder, item: UserSettingItem) {
        holder.setImageResource(R.id.iv_icon ,item.getIconResId())
            .setImageResource(R.id.iv_arrow ,R.drawable.icon_arrow_right)
            .setGone(R.id.iv_arrow ,!item.selected)
            .setText(R.id.tv_title ,item.order)
            ?.setText(R.id.tv_content ,item.content)

    }
}
