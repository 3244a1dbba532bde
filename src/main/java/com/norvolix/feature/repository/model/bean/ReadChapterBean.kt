/*
 * Carries the data for reading one manga chapter as a serializable set of mutable fields. These
 * cover chapter identity, neighbouring chapter ids, image lists and hosts, pay and access flags,
 * sharing text and content-warning details. Nothing is computed here. Every field starts at zero,
 * false or null and is filled in by whoever builds the instance.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

/**
 * Under Java serialization every non-null field value must also be serializable. If the slice or
 * incise lists hold objects that are not, writing an instance throws at runtime.
 */
class ReadChapterBean : Serializable {

    /**
     * mangaId : 169
     * mangaName : 魔物少女研究所
     * mangaSectionId : 29
     * isVerticalManga :0
     * verticalMangaCutType:1
     * mangaSectionTitle : 第3话
     * previousId : 19
     * nextId : 20
     * mangaSectionName : 3x1ko2o4g6vxay.html
     * mangaSectionImages : ["image/1606952048208-_ey1nwu7erq.jpg","image/1606952048208-_ey1nwu7erq.jpg"]
     */

    var mangaId = 0
    var mangaName: String? = null
    var mangaSectionId = 0
    var isVerticalManga = 0
    var verticalMangaCutType: Int = 0
    var mangaSectionTitle: String? = null
    var previousId = 0
    var nextId = 0
    var realPreChapter = 0
    var realNextChapter: Int = 0
    var mangaSectionName: String? = null
    var mangaSectionImages: ArrayList<String>? = null
    var hostKey: String? = null
    var hostList: ArrayList<String>? = null
    var isPay: Int = 0
    var payStatus: Int=0// 0:免费漫画，不用付费 1:vip漫画，且用户未开通vip，需阻断看漫 2:vip漫画，且用户开通vip，可以正常看漫
    var readWay: Int=0// 阅读方式 1:横向 0:竖向
    var sectionUrl: String? = null
    var version: String? = null// 缓存版本
    var readPreIsWai: Boolean = false
    var readNextIsWai: Boolean = false
    var isCG: Int = 0
    var sectionType: Int = 0       //0普通 1长条
    var isFrameApp = 0
    var frameAppUrl: String? = null
    var otherSectionUrl: String? = null// 新版url前缀
    var imgSliceInfo: ArrayList<ImgSliceInfoBean>? = null   //长条漫画 切图数据
    var hasPayed: Int = 0
    var authority: Int = 0
    var shareUrl: String? = null
    var shareIcon: String? = null
    var shareContent: String? = null
    var query: String? = null//: 用于webview上
    var inciseInfo: ArrayList<ImageInciseBean>? = null
    var isVerticalMangaSection: Int = 0
    var mangaIsVulgar: Int = 0
    var mangaVulgarTitle: String? = null
    var mangaVulgarDescription: String? = null
    var mangaVulgarImage: String? = null
    var mangaHideReason: String? = null

    /**
     * Declares the no-argument constructor explicitly. Since every property has a default, a new
     * instance starts with zeros, false and nulls.
     */
    constructor()

}
