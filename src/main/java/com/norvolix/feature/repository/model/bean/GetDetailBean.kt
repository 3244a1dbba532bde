/*
 * Serializable holder of one manga's detail fields, whose mergeSectionsBean overlays a
 * GetSectionsBean's status, pay and section-list fields onto it. Fields the sections bean lacks,
 * such as mangaName, mangaId, mangaIntro and the vulgar-content group, keep whatever value they
 * had.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class GetDetailBean: Serializable {
    var authority: Int = 0
    var mangaAuthor: String? = null
    var mangaEpisode: ArrayList<MangaSectionBean>? = null
    var mangaFightingCapacity: String? = null
    var mangaGrade: String? = null
    var mangaId: Int = 0
    var mangaIntro: String? = null
    var mangaIsNewest: Int = 0
    var mangaIsOver: Int = 0
    var mangaName: String? = null
    var mangaTheme: String? = null
    var mangaWords: ArrayList<MangaSectionBean>? = null
    var isPay: Int = 0
    var payedList: HashMap<String, Int>? = null
    var promotionList: HashMap<Int, PromotionBean>? = null
    var mangaCoverimageUrl: String? = null
    var mangaHideReason: String? =null
    var isShowFighting: Int = 0
    var mangaReads: String? = null
    var mangaSections: ArrayList<MangaSectionBean>? = null
    var mangaRolls: ArrayList<MangaSectionBean>? = null
    var mangaNewsectionName: String? = null
    var mangaNewsectionId: Int = 0
    var mangaSectionType: Int = 0
    var mangaNewsectionTitle: String? = null
    var mangaIsVulgar: Int = 0
    var mangaVulgarImage: String? = null
    var mangaVulgarTitle: String? = null
    var mangaVulgarDescription: String? = null
    var mangaNewestContent: String? = null
    var mangaNewestTime: String? = null
    var mangaHot: Int = 0
    var mangaDetailVersion: String? = null

    // Copies the section data into this bean; the grade is only replaced when the sections bean has one.
    fun mergeSectionsBean(sectionsBean: GetSectionsBean?) {
        // A null argument leaves every field unchanged. Inside run, this is the sections bean, so
        // the detail bean's fields need the this@GetDetailBean label.
        sectionsBean?.run {
            this@GetDetailBean.mangaNewestTime = this.mangaNewestTime
            // This bean's mangaDetailVersion is never copied.
            this@GetDetailBean.mangaNewestContent = this.mangaNewestContent
            this@GetDetailBean.mangaIsOver = this.mangaIsOver
            this@GetDetailBean.mangaFightingCapacity = this.mangaFightingCapacity
            this@GetDetailBean.isShowFighting = this.isShowFighting
            this@GetDetailBean.mangaReads = this.mangaReads
            this@GetDetailBean.isPay = this.isPay
            this@GetDetailBean.authority = this.authority
            // Lists and maps are assigned by reference, so afterwards both beans share the same
            // collection objects and a change through one shows in the other.
            this@GetDetailBean.payedList = this.payedList
            // The other nullable fields are overwritten even with null, but grade falls back: a
            // sections grade of null keeps an existing "8.5", while "9.0" replaces it.
            this@GetDetailBean.mangaGrade = sectionsBean.mangaGrade ?: this@GetDetailBean.mangaGrade
            this@GetDetailBean.promotionList = this.promotionList
            this@GetDetailBean.mangaWords = this.mangaWords
            this@GetDetailBean.mangaRolls = this.mangaRolls
            this@GetDetailBean.mangaEpisode = this.mangaEpisode
            this@GetDetailBean.mangaSections = this.mangaSections
        }
    }
}
