/*
 * Binds the title row of a home module, view type 2. Tapping the title or the more icon opens that
 * module's full list, passing the item's position and title.
 */
package com.norvolix.feature.ui.adapter.provider

import android.view.View
import com.norvolix.feature.R
import com.norvolix.feature.ui.activity.manga.CartoonMoreListActivity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.settings.HomeModularState

class TitleItemProvider : BaseItemProvider<HomeModularState>() {

    init {
        // Registering these ids is what makes the adapter send their taps to onChildClick.
        this.addChildClickViewIds(R.id.iv_more,R.id.tv_title)
    }

    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.home_modular_item_title

    override fun convert(helper: BaseViewHolder, item: HomeModularState) {
        // When hasMore is false, the more icon becomes invisible but still keeps its space in the
        // layout.
        helper.setText(R.id.tv_title, item.title).setVisible(R.id.iv_more,item.hasMore)

    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: HomeModularState, position: Int) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.iv_more,R.id.tv_title->{
                val context = view.context
                CartoonMoreListActivity.start(context,data.position,data.title)
            }

        }
    }
}
