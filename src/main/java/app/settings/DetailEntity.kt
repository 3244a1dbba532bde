/*
 * Wraps one item of a multi-type detail list, holding either detail data or a list of recommended
 * manga, and builds the chapter list shown on the detail page. buildMangaSections copies
 * detail.mangaSections in ascending or descending order. Lists longer than 35 are cut to 34
 * entries plus the entry from the opposite end, with a placeholder marking the gap.
 */
package app.settings

import com.norvolix.feature.repository.model.bean.GetDetailBean
import com.norvolix.feature.repository.model.bean.MangaRecommendBean
import com.norvolix.feature.repository.model.bean.MangaSectionBean
import com.chad.library.adapter.base.entity.MultiItemEntity

data class DetailEntity(
    var viewType: Int = 0,
    var detail: GetDetailBean?,
    var recommendMangas: List<MangaRecommendBean>? = null
) : MultiItemEntity {

    // Fixed at construction; later changes to viewType do not affect it
    override val itemType: Int = viewType

    fun buildMangaSections(asc: Boolean): ArrayList<MangaSectionBean>? {
        var sections: ArrayList<MangaSectionBean>? = null
        detail?.run {
            val orig = this.mangaSections
            if (!orig.isNullOrEmpty()) {
                sections = arrayListOf()
                // For 40 sections in ascending order, the result is orig[0..32], then the
                // placeholder in place of orig[33], then orig[39]. In descending order, it is
                // orig[39..7], the placeholder, then orig[0].
                if (orig.size > 35) {
                    if (asc) {
                        sections!!.addAll(orig.take(34))
                        sections!!.add(orig[orig.size - 1])
                    } else {
                        orig.takeLast(34).reversed().forEach {
                            sections!!.add(it)
                        }
                        sections!!.add(orig[0])
                    }
                    // Marks the gap before the final entry with a placeholder of its own, so the
                    // chapters shared with detail.mangaSections keep their names.
                    sections!![sections!!.size - 2] = MangaSectionBean().apply { sectionSubName = "..." }
                } else {
                    if (asc) {
                        sections!!.addAll(orig)
                    } else {
                        orig.indices.reversed().forEach { i ->
                            sections!!.add(orig[i])
                        }
                    }
                }
            }
        }
        // Null when detail or its sections are null or empty, so callers must handle null rather
        // than an empty list.
        return sections
    }

    companion object {
        // 详情页布局类型
        const val TYPE_DETAIL = 1

        // 猜你喜欢布局类型
        const val TYPE_RECOMMEND = 2
    }

}
