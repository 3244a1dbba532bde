/*
 * Mutable, Serializable record of one reader page's state, holding the manga and chapter identity,
 * image source and local cache fields, on-screen coordinates, chapter and history progress, share
 * data, and per-image host, coordinate and bitmap lists. Every field has a default: null for
 * strings and lists, zero or false for most numbers and flags, 1 for sectionPageCount and NORMAL
 * for picLocation. The only logic is clone, which produces a shallow field-by-field copy.
 */
package com.norvolix.feature.repository.model.entity

import java.io.Serializable

class ReaderMangaItemEntity : Serializable, Cloneable {

    /**
     * Returns Any, so callers must cast the result back to ReaderMangaItemEntity. Object.clone
     * copies fields one by one, so primitives are duplicated but the ArrayList and IntArray fields
     * stay shared with the original.
     */
    public override fun clone(): Any {
        var copy: Any
        try {
            copy = super.clone()
        } catch (e: CloneNotSupportedException) {
            // Because the class implements Cloneable, this branch is reached only if super.clone
            // throws; the result is then a default instance with none of the source's field
            // values.
            copy = ReaderMangaItemEntity()
        }

        return copy
    }

    /**
     * 漫画名称
     */
    var mangaName: String? = null
    /**
     * 漫画id
     */
    var mangaId: Int = 0
    /**
     * 章节id
     */
    var sectionId: Int = 0
    /**
     * 漫画章节名称
     */
    var sectionName: String? = null
    /**
     * 章节标题
     */
    var sectionTitle: String? = null
    /**
     * 阅读图片url
     */
    var readPic: String? = null
    /**
     * 阅读本地图片name
     */
    var readLocalPic: String? = null
    /**
     * 旧阅读本地图片name
     */
    var readOldLocalPic: String? = null
    /**
     * 阅读本地图片基本路径
     */
    var readLocalBase: String? = null
    /**
     * 阅读图片是否存在本地
     */
    var readLocalExist: Boolean = false
    /**
     * 漫画上一章
     */
    var previousId: Int = 0
    /**
     * 漫画下一章id
     */
    var nextId: Int = 0
    /**
     * 图片位置
     */
    var locationInt: Int = 0
    /**
     * 图片宽
     */
    var width: Int = 0
    /**
     * 图片高
     */
    var height: Int = 0
    /**
     * 图片顶部Y坐标
     */
    var topY: Int = 0
    /**
     * 图片底部Y坐标
     */
    var bottomY: Int = 0


    /**
     * 漫画当前章节阅读总页数(刚进入章节的时候的全部漫画页数)
     */
    var sectionPageCount: Int = 1
    /**
     * 漫画当前章节阅读位置
     */
    var sectionPageIndex: Int = 0


    /**
     * 漫画切换模式
     */
    var type: Int = 0

    /**
     * 漫画图片网址
     */
    var imageUrl: String? = null


    /**
     * 漫画总历史阅读最大
     */
    var serverReadCount: Int = 0
    /**
     * 漫画当前阅读
     */
    var serverCurRead: Int = 0


    /**
     * app阅读漫画历史总共
     */
    var appReadCount: Int = 0
    /**
     * app阅读当前历史
     */
    var appCurRead: Int = 0


    /**
     * 本地分章从第一页到现在的阅读池顶(图片底部到list坐标原点的距离)
     */
    var seeReadLen: Int = 0
    /**
     * 原本分章从第一页到现在的阅读池顶
     */
    var seeOriginalReadLen: Int = 0


    /**
     * 当前阅读位置在当前章节的图片位置和具体id位置和图片切割位置
     */
    var division: Int = 0
    /**
     * 是否是漫画切换章节区间
     */
    var isChangeManga: Boolean = false


    /**
     * 是否需要在此章节的切屏页面
     */
    var isCurrentInterstitial: Boolean = false


    /**
     * 是否进度条要显示历史阅读进度
     */
    var curReadProgress: Int = 0

    var secondaryProgress: Int = 0


    /**
     * 是否纵向阅读
     */
    var isVerticalMangaSection: Int = 0

    /**
     * 图片点击位置类型
     */
    var picLocation: ReadLocationType = ReadLocationType.NORMAL


    /**
     * 分享内容
     */
    var shareContent: String? = null
    /**
     * 分享icon
     */
    var shareIcon: String? = null
    /**
     * 分享链接
     */
    var shareUrl: String? = null


    var isPreloadSuccess: Boolean = false


    /**
     * 0正常加载 1加载一半 2加载结束
     */
    var loadType: Int = 0

    /**
     * Starts null, and clone shares this same list between the original and the copy.
     */
    var hostList: ArrayList<String>? = null

    var hostCurCount: Int = 0


    /**
     * 处理漫画整张下载crc错误的分割坐标
     */
    var coordinateInfo: ArrayList<IntArray>? = null

    /**
     * 处理漫画整张下载crc错误的切割位图数组
     */
    var bitmapLocation: ArrayList<IntArray>? = null

    var referer: String? = null

    var query: String? = null
}
