/*
 * Nested holders for a list of banners and a list of typed sections. Each section points at a
 * ModularMangaSectionBean whose items describe single mangas. Only ModularSectionBean, its
 * subclass and MangaSectionItem implement Serializable. HomeModularBean, Banner and Sections do
 * not.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class HomeModularBean {
    var banners: ArrayList<Banner>? = null
    var sections: ArrayList<Sections>? = null

    class Banner {
        var imgUrl: String? = null
        var bannerId: Int = 0
        var showDuration: Int = 0
        var title: String? = null
    }

    class Sections {
        var sectionId: Int = 0
        var mangaSection: ModularMangaSectionBean? = null
        var type: Int = 0
    }

    /**
     * It is open so ModularMangaSectionBean inherits these four header fields along with the
     * Serializable interface.
     */
    open class ModularSectionBean: Serializable {
        var title: String? = null
        var moreTitle: String? = null
        var showMore: Int = 0
        var icon: String? = null
    }

    class ModularMangaSectionBean : ModularSectionBean() {
        var mangaType: Int = 0
        var showType: Int = 0
        var items: ArrayList<MangaSectionItem>? = null

        /**
         * It is nested, not inner, so an item holds no reference to the section bean that encloses
         * it.
         */
        class MangaSectionItem : Serializable {
            var mangaContent: String? = null
            var mangaPicimageUrl: String? = null
            var mangaName: String? = null
            var mangaAuthor: String? = null
            var mangaTags: String? = null
            var mangaCoverimageUrl: String? = null
            var mangaId: Int = 0
            var mangaIsOver: Int = 0
            var mangaNewestContent: String? = null
        }
    }
}
