/*
 * Home screen feed adapter that picks a provider for each HomeModularState by its type field:
 * banner, title and cartoon providers plus a fallback default one, all registered in init.
 */
package com.norvolix.feature.ui.adapter

import androidx.fragment.app.Fragment
import app.settings.HomeModularState
import com.norvolix.base.ext.util.LogUtils
import com.norvolix.feature.R
import com.norvolix.feature.ui.adapter.provider.CartoonItemProvider
import com.norvolix.feature.ui.adapter.provider.HomeBannerItemProvider
import com.norvolix.feature.ui.adapter.provider.TitleItemProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：首页碎片列表适配器
 */
class HomeModularAdapter(fragment: Fragment) :
    BaseProviderMultiAdapter<HomeModularState>() {

    init {
        addItemProvider(HomeBannerItemProvider(fragment))
        addItemProvider(TitleItemProvider())
        addItemProvider(CartoonItemProvider(fragment))
        addItemProvider(DefaultModularItemProvider())
    }

    override fun getItemType(data: List<HomeModularState>, position: Int): Int {
        // 根据数据判断使用哪种 Item 布局类型
        return data[position].type
    }

    /**
     * Fallback row that inflates the empty default layout and only logs the item's type; its view
     * type comes from the constructor, 0 when omitted as in init.
     */
    class DefaultModularItemProvider(private val itemType: Int = 0) :
        BaseItemProvider<HomeModularState>() {

        override val layoutId: Int
            get() = R.layout.home_modular_item_default

        override val itemViewType: Int
            get() = itemType

        override fun convert(helper: BaseViewHolder, item: HomeModularState) {
            LogUtils.log("itemType类型：${item.type}")
        }

    }

    /**
     * Named row type codes; getItemType itself returns HomeModularState.type as stored and does
     * not consult them.
     */
    companion object {

        const val TYPE_BANNER = 0
        const val TYPE_TITLE = 1
        const val TYPE_FRAGMENT = 2
        const val TYPE_DEFAULT = 3
    }
}
