/*
 * Grid of chapter tiles in the reader: each tile shows a shortened chapter name, highlights the
 * chapter matching the current sectionId and shows a lock icon from the inherited isLocked rule.
 */
package com.norvolix.feature.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.norvolix.feature.R
import com.norvolix.feature.repository.model.bean.MangaSectionBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：漫画章节列表适配器
 */
class ReaderSectionGridAdapter(
    activity: FragmentActivity,
    sectionId: Int,
    payedList: HashMap<String, Int>?
) :
    BaseSectionAdapter(activity, sectionId, payedList, R.layout.reader_section_grid) {
    /**
     * Strips characters up to space from both ends, one leading 第 if more follows, and one
     * trailing 话, 卷 or 回; e.g. " 第12话 " becomes "12", while null or empty gives null.
     */
    private fun trimSectionTitle(title: String?): String? {
        if (title.isNullOrEmpty()) {
            return null
        }
        var trimmed = title.trim { it <= ' ' }
        if (trimmed.startsWith("第") && trimmed.length > 1) {
            trimmed = trimmed.substring(1, trimmed.length)
        }
        if (trimmed.endsWith("话") || trimmed.endsWith("卷") || trimmed.endsWith("回")) {
            trimmed = trimmed.substring(0, trimmed.length - 1)
        }
        return trimmed
    }

    override fun convert(holder: BaseViewHolder, item: MangaSectionBean) {
        val bgResId =
            if (sectionId == item.sectionId) R.drawable.shape_stroke_ff4747_r4 else R.drawable.shape_stroke_e4e4e4_r4
        // setVisible keeps the lock icon's space when hidden, while the download icon is always
        // gone.
        holder.setText(R.id.tv_title, trimSectionTitle(item.sectionSubName))
            .setVisible(R.id.iv_lock, isLocked(item))
            .setGone(R.id.iv_download, true)
            .setBackgroundResource(R.id.tv_title, bgResId)

    }

}
