/*
 * Binds one chapter row in the reader's chapter list, showing title and release time, a lock icon
 * from isLocked, a new badge and a rounded cover image loaded through GlideImageLoader.
 */
package com.norvolix.feature.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.repository.model.bean.MangaSectionBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @description 漫画阅读-章节列表适配器
 */
class ReaderSectionListAdapter(activity: FragmentActivity, sectionId: Int, payedList: HashMap<String, Int>?) :
    BaseSectionAdapter(activity, sectionId, payedList, R.layout.reader_section_list) {

    override fun convert(holder: BaseViewHolder, item: MangaSectionBean) {
        // The row whose sectionId equals the adapter's sectionId gets the highlight title color
        // and the current-read marker, and every other row gets the normal color.
        val color = if (sectionId == item.sectionId) R.color.color_ff4747 else R.color.color_212121_333333
        // The download icon is hidden on every row, and the new badge shows only when
        // sectionIsNewest is exactly 1.
        holder.setText(R.id.tv_title,
                item.sectionName + " " + item.sectionTitle)
            .setText(R.id.tv_time, item.releaseTime.toString())
            .setVisible(R.id.iv_lock, isLocked(item))
            .setGone(R.id.iv_new, !(item.sectionIsNewest == 1))
            .setGone(R.id.iv_download, true)
            .setVisible(R.id.iv_currentRead, sectionId == item.sectionId)
            .setTextColorRes(R.id.tv_title, color)
        GlideImageLoader.load(
            activity,
            item.imageUrl,
            holder.getView(R.id.iv_image),
            transformType = GlideImageLoader.ROUNDED_CENTER_CROP,
            radius = DimensionUtil.getDimensionPixelSize(R.dimen.dp_8)
        )
    }
}
