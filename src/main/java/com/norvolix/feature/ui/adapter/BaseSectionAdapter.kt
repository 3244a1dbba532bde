/*
 * Base for chapter-list adapters: keeps the host activity and current sectionId for subclasses,
 * and decides from an optional map of paid section ids whether a chapter is locked.
 */
package com.norvolix.feature.ui.adapter

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.norvolix.feature.repository.model.bean.MangaSectionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：漫画章节列表适配器基类
 */
abstract class BaseSectionAdapter(
    activity: FragmentActivity,
    sectionId: Int,
    private val payedList: HashMap<String, Int>? = null,
    @LayoutRes private val layoutResId: Int
) :
    BaseQuickAdapter<MangaSectionBean, BaseViewHolder>(layoutResId) {
    var activity: FragmentActivity
    var sectionId: Int

    init {
        this.activity = activity
        this.sectionId = sectionId
    }

    /**
     * Only chapters with isPay 1 can lock; one stays locked unless payedList maps its sectionId
     * string to 1, so a null map locks every paid chapter.
     */
    fun isLocked(entity: MangaSectionBean): Boolean {
        var needLock = false
        if (entity.isPay == 1) {  // 是否收费
            needLock =
                payedList?.get(entity.sectionId.toString())?.equals(1) != true
        }
        return needLock
    }

}
