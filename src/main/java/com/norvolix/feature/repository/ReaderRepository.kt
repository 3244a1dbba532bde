/*
 * Turns a chapter response into a flat list of reader page entities and stores reader preferences
 * in a Preferences DataStore. fetchChapter loads the chapter. buildEntities copies chapter-level
 * fields onto one entity per image. Images that have an incise entry are either kept whole or
 * passed to splitIntoTiles, which appends clones that each cover one vertical slice. All entries
 * are then renumbered, so the page index and count describe tiles rather than source images.
 * Brightness and auto-read speed are exposed as flows with defaults 133 and 0, and the suspend
 * setters write new values.
 */
package com.norvolix.feature.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import api.ApiClient
import com.norvolix.base.BaseApp
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.ext.get
import com.norvolix.feature.ext.putPreference
import com.norvolix.feature.repository.model.bean.ApiResponse
import com.norvolix.feature.repository.model.bean.ImageInciseBean
import com.norvolix.feature.repository.model.bean.ReadChapterBean
import com.norvolix.feature.repository.model.entity.ReadLocationType
import com.norvolix.feature.repository.model.entity.ReaderMangaItemEntity
import network.NetworkUtils

/**
 * 阅读器数据层
 *
 * 职责：
 * 1. 网络请求：从 API 获取漫画章节数据
 * 2. 数据转换：将 ReadChapterBean（章节数据）转换为 ReaderMangaItemEntity 列表
 * 3. 图片切割：根据漫画切割信息将长图切片为竖版展示
 * 4. 持久化：调用 [putPreference] / [get] 扩展函数，
 *    以类型安全的方式读写 [DataStore]（基于 Preferences Keys），
 *    向上层暴露响应式亮度/自动阅读速度状态
 *
 * @property dataStore 持久化数据存储
 */
class ReaderRepository(private val dataStore: DataStore<Preferences>) {

    /** 亮度值的 [Preferences Key]，用于在 [DataStore] 中存取 */
    private val brightnessKey = intPreferencesKey("reader_brightness")

    /** 自动阅读速度的 [Preferences Key]，用于在 [DataStore] 中存取 */
    private val autoReadSpeedKey = intPreferencesKey("reader_auto_read_speed")

    /** 亮度响应式 Flow */
    val brightnessFlow = dataStore.get(
        key = brightnessKey,
        default = 133
    )

    /** 自动阅读速度响应式 Flow */
    val autoReadSpeedFlow = dataStore.get(
        key = autoReadSpeedKey,
        default = 0
    )


    /**
     * 切割长图为竖版展示单元
     *
     * 当一张原始图片的高度超过单页高度（展示宽度的 4/3）时，按单页高度切割为多片，
     * 以便逐段展示。
     *
     * 切割逻辑（4:3 竖版比例）：
     * - 若图片高度不足一个单页高度 → 整图作为一页
     * - 否则按完整单页高度切割，剩余部分不足 1/4 单页高度则合并到最后一页，
     *   否则额外生成一页
     *
     * @param entity 待切割的漫画图片实体
     * @param results 输出列表，切割后的分页实体将追加到此列表
     */
    private fun splitIntoTiles(entity: ReaderMangaItemEntity, results: ArrayList<ReaderMangaItemEntity>) {
        // 计算竖版展示时的单页高度（4:3 宽高比）
        val singlePageHeight = entity.width.coerceAtMost(DimensionUtil.getScreenWidth()) * 4 / 3
        // 计算原始图片能被完整切割出的页数
        val pageCount = entity.height / singlePageHeight

        // Example: width 1080 on a 720-pixel-wide screen gives singlePageHeight 720*4/3 = 960; a
        // height of 800 gives pageCount 0 and one tile spanning 0 to 800.
        if (pageCount <= 0) {
            // 图片高度不足 1 页，整图作为一片
            val page = entity.clone() as ReaderMangaItemEntity
            page.topY = 0
            page.bottomY = entity.height
            page.picLocation = ReadLocationType.TOP
            results.add(page)
        } else {
            var lastPage: ReaderMangaItemEntity? = null
            // 切割完整的页
            for (position in 0 until pageCount) {
                // Each tile is a clone that keeps all of the source's metadata but gets its own
                // topY/bottomY window into the original image.
                val page = entity.clone() as ReaderMangaItemEntity
                // With singlePageHeight 960, position 0 covers 0 to 960 and position 1 covers 960
                // to 1920.
                page.topY = singlePageHeight * position
                page.bottomY = singlePageHeight * (position + 1)
                page.picLocation = ReadLocationType.TOP
                lastPage = page
                results.add(page)
            }
            // 处理剩余部分
            val remainHeight = entity.height % singlePageHeight
            // For height 2500 the remainder is 580, which is at least 960/4 = 240, so a third tile
            // covers 1920 to 2500; for height 2100 the remainder is 180, so the last tile is
            // stretched to end at 2100.
            if (remainHeight <= 0) {
                // 刚好整除，无剩余
            } else if (remainHeight < singlePageHeight / 4) {
                // 剩余部分不足 1/4 页，合并到最后一页
                lastPage?.bottomY = entity.height
            } else {
                // 剩余部分 >= 1/4 页，额外生成一页
                val page = entity.clone() as ReaderMangaItemEntity
                page.topY = singlePageHeight * pageCount
                page.bottomY = entity.height
                page.picLocation = ReadLocationType.TOP
                results.add(page)
            }
        }
    }

    /**
     * 将 [ReadChapterBean] 转换为 [ReaderMangaItemEntity] 列表
     *
     * 转换过程中：
     * 1. 为每张图构建完整的元数据（章节信息、URL、切割信息等）
     * 2. 根据 [ImageInciseBean] 中的 pageType/division 判断切割类型
     * 3. 若需要切割（长图），调用 [splitIntoTiles] 进行分页处理
     * 4. 若不需要切割，直接添加到结果列表
     * 5. 最终为所有 Item 设置 sectionPageCount 和 sectionPageIndex
     *
     * @param chapter 从网络请求获取的章节数据
     * @return 转换后的漫画图片实体列表
     */
    fun buildEntities(chapter: ReadChapterBean): ArrayList<ReaderMangaItemEntity> {
        // The result can be longer than the image list, because one image may become several
        // tiles.
        val entities = arrayListOf<ReaderMangaItemEntity>()
        val mangaImageList = chapter.mangaSectionImages
        // A null image list counts as zero images and produces an empty result.
        val total = mangaImageList?.size ?: 0

        for (i in 0 until total) {
            val imageEntity = ReaderMangaItemEntity()

            // ▼ 章节级别数据
            imageEntity.referer = chapter.hostKey
            imageEntity.isVerticalMangaSection = chapter.isVerticalMangaSection
            imageEntity.shareIcon = chapter.shareIcon
            imageEntity.shareUrl = chapter.shareUrl
            imageEntity.shareContent = chapter.shareContent
            imageEntity.mangaId = chapter.mangaId
            imageEntity.mangaName = chapter.mangaName
            imageEntity.sectionId = chapter.mangaSectionId
            imageEntity.previousId = chapter.previousId
            imageEntity.nextId = chapter.nextId
            imageEntity.sectionName = chapter.mangaSectionName
            imageEntity.sectionTitle = chapter.mangaSectionTitle
            // These numbers are provisional; the loop at the end overwrites both of them.
            imageEntity.sectionPageCount = total
            imageEntity.sectionPageIndex = i + 1

            // ▼ 图片级别数据
            imageEntity.readPic = mangaImageList?.get(i)
            imageEntity.hostList = chapter.hostList
            imageEntity.query = chapter.query
            imageEntity.picLocation = ReadLocationType.NORMAL
            // The URL is built from the first host only, followed by the image path and the query
            // string.
            imageEntity.imageUrl =
                chapter.hostList?.get(0) + mangaImageList?.get(i) + chapter.query

            // 检查是否有切割信息（长图切割数据）
            val inciseInfo = chapter.inciseInfo
            // Images without an incise entry at the same index, including the case where
            // inciseInfo is null, are added unsplit with NORMAL location and no width or height
            // set here.
            if (i !in (inciseInfo?.indices ?: IntRange.EMPTY)) {
                // 无切割信息，直接添加
                entities.add(imageEntity)
                continue
            }

            // 根据切割类型进行后处理
            val inciseBean: ImageInciseBean?  = inciseInfo?.get(i)
            imageEntity.width = inciseBean?.width ?: 0
            imageEntity.height = inciseBean?.height ?: 0
            imageEntity.division = inciseBean?.pageType ?: 0

            // Images with pageType 1 are split only when readWay is 3. Other images in vertical
            // sections are split only when verticalMangaCutType is 0. Everything else stays whole.
            if (inciseBean?.pageType == 1) {
                if (chapter.readWay == 3) splitIntoTiles(
                    imageEntity,
                    entities
                )
                else entities.add(imageEntity)
            } else if (chapter.isVerticalMangaSection == 1) {
                // 竖版条漫
                if (chapter.verticalMangaCutType == 0) splitIntoTiles(
                    imageEntity,
                    entities
                )
                else entities.add(imageEntity)
            } else {
                // 普通横版漫画
                entities.add(imageEntity)
            }
        }

        // 为所有 Item 重新编号并设置总页数
        var index = 0
        // Example: three images where the second splits into three tiles give five entries,
        // indexed 1 to 5, each with count 5.
        for (item in entities) {
            index += 1
            item.sectionPageCount = entities.size
            item.sectionPageIndex = index
        }
        return entities
    }


    /**
     * 向 API 请求指定漫画章节的数据
     *
     * @param mangaId 漫画 ID
     * @param sectionId 章节 ID
     * @return API 响应，包含 [ReadChapterBean] 数据
     */

    suspend fun fetchChapter(mangaId: Int, sectionId: Int): ApiResponse<ReadChapterBean> {
        // Values mix Int and String, hence Any; the map is passed to getReadChapter unchanged.
        val params = hashMapOf<String, Any>(
            "mangaId" to mangaId,
            "mangaSectionId" to sectionId,
            "netType" to NetworkUtils.getNetType(BaseApp.getAppContext()),
            "imageQuality" to 2,
            "loadreal" to 1,
            "version" to ""
        )
        return ApiClient.service.getReadChapter(params)
    }

    /**
     * 持久化亮度值
     *
     * 通过 [putPreference] 将值写入 [DataStore]（suspend 写入），
     * 成功后 [brightnessFlow] 会自动响应新值。
     *
     * @param value 亮度值
     */
    suspend fun setBrightness(value: Int) {
        putPreference(dataStore, brightnessKey, value)
    }

    /**
     * 持久化自动阅读速度索引
     *
     * 通过 [putPreference] 将值写入 [DataStore]（suspend 写入），
     * 成功后 [autoReadSpeedFlow] 会自动响应新值。
     *
     * @param index 速度索引
     */
    suspend fun setAutoReadSpeed(index: Int) {
        putPreference(dataStore, autoReadSpeedKey, index)
    }
}
