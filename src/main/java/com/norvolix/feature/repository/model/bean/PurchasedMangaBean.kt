/*
 * Holds a purchased-manga list response as plain mutable fields with defaults, so an instance can
 * be filled field by field after no-argument construction.
 */
package com.norvolix.feature.repository.model.bean

/**
 * Describe: 此漫画是否已支付信息
 */
class PurchasedMangaBean {
    var limit: Int = 0
    /**
     * Stays null until assigned, so readers must handle null as well as an empty list.
     */
    var mangas: ArrayList<MangaItemBean>? = null

    class MangaItemBean {
        /**
         * 漫画ID
         */
        var mangaId: Int = 0

        /**
         * 漫画已隐藏
         */
        var mangaIsHide: Int = 0

        /**
         * 漫画名称
         */
        var mangaName: String? = null

        /**
         * 略缩图
         */
        var mangaCoverimageUrl: String? = null

        /**
         * 最新章节
         */
        var mangaNewestContent: String? = null

    }

}
