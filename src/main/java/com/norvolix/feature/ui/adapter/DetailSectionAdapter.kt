/*
 * Lists one manga's chapters in the detail grid, showing a new badge and a lock icon per row.
 * Binding a row also records on the bean whether it counts as paid, and a tap either reloads the
 * detail screen for the "..." placeholder row or opens the chapter in the reader with that paid
 * state.
 */
package com.norvolix.feature.ui.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.norvolix.base.ext.util.LogUtils
import com.norvolix.feature.R
import com.norvolix.feature.manager.ReaderLauncher
import com.norvolix.feature.repository.model.bean.MangaSectionBean
import com.norvolix.feature.ui.activity.manga.DetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：漫画章节适配器
 */

class DetailSectionAdapter(
    private val activity: AppCompatActivity,
    sectionList: List<MangaSectionBean>?,
    private val mangaId: Int?,
    private val payedList: HashMap<String, Int>?
) :
    BaseQuickAdapter<MangaSectionBean, BaseViewHolder>(
        layoutResId = R.layout.detail_recycle_item_section,
        sectionList as MutableList<MangaSectionBean>?
    ), OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    private fun isMoreItem(item: MangaSectionBean?): Boolean {
        return SECTION_MORE_MARK == item?.sectionSubName
    }

    /**
     * Same rule as BaseSectionAdapter.isLocked: a chapter with isPay 1 stays locked unless
     * payedList maps its sectionId string to 1; each check is logged.
     */
    private fun isLockedSection(entity: MangaSectionBean, payedList: HashMap<String, Int>?): Boolean {
        var shouldLock = false
        if (entity.isPay == 1) {
            val isUnlocked = payedList?.get(entity.sectionId.toString())?.equals(1) == true
            shouldLock = !isUnlocked
        }
        LogUtils.log("sectionId: ${entity.sectionId}, isMustPay: ${entity.isPay}, needLock : $shouldLock")
        return shouldLock
    }

    override fun convert(holder: BaseViewHolder, item: MangaSectionBean) {
        holder.setText(R.id.tv_section, item.sectionSubName ?: "")
            .setGone(R.id.tv_new, isMoreItem(item) || item.sectionIsNewest == 0)
        val locked = isLockedSection(item, payedList)
        holder.setGone(R.id.img_lock, isMoreItem(item) || !locked)
        // onItemClick reads hasPayed, so a chapter counts as paid only after its row has been
        // bound.
        item.hasPayed = !locked
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? MangaSectionBean
        if (isMoreItem(item)) {
            (context as? DetailActivity)?.refreshDetail()
            return
        }
        // The reader gets "sectionName sectionTitle" as its title, and hasPayed defaults to false
        // when the item is null.
        ReaderLauncher.openChapter(
            activity,
            mangaId,
            item?.sectionId,
            "${item?.sectionName} ${item?.sectionTitle}",
            item?.hasPayed ?: false,
        )
    }

    companion object {
        const val SECTION_MORE_MARK = "..."
    }

}
