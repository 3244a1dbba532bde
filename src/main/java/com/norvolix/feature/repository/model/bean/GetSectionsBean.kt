/*
 * Serializable carrier of a manga's section lists, pay state and status fields.
 * GetDetailBean.mergeSectionsBean copies most of them onto a detail bean by matching names and
 * types.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class GetSectionsBean : Serializable {
    var mangaFightingCapacity: String? = null
    var isShowFighting: Int = 0
    var mangaEpisode: ArrayList<MangaSectionBean>? = null
    var mangaWords: ArrayList<MangaSectionBean>? = null
    var mangaRolls: ArrayList<MangaSectionBean>? = null
    var promotionList: HashMap<Int, PromotionBean>? = null
    var mangaReads: String? = null
    var payedList: HashMap<String, Int>? = null
    var isPay: Int = 0
    var mangaIsOver: Int = 0
    /**
     * mergeSectionsBean never copies showListType, so it lives only on this bean.
     */
    var showListType: Int = 0
    var authority: Int = 0
    var mangaSections: ArrayList<MangaSectionBean>? = null
    var mangaGrade: String? = null
    var mangaNewestTime: String? = null
    /**
     * mergeSectionsBean copies this into GetDetailBean.mangaNewestContent.
     */
    var mangaNewestContent: String? = null
    var mangaDetailVersion: String? = null // 详情的版本号
}
