/*
 * Mutable holder for one home-page module: its type, position, title, more flag, banners and
 * section item.
 */
package app.settings

import com.norvolix.feature.repository.model.bean.HomeModularBean

class HomeModularState(
    var type: Int = 0,

    var position: Int = 0,

    var title: String? = null,

    var hasMore: Boolean = false,

    var banners: ArrayList<HomeModularBean.Banner>? = null,

    var sectionItem: HomeModularBean.ModularMangaSectionBean.MangaSectionItem? = null
)
