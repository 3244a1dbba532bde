/*
 * Binds each purchased manga to a row with its name, newest content label, rounded cover image and
 * an optional blocked notice.
 */
package com.norvolix.feature.ui.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.repository.model.bean.PurchasedMangaBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述：用户已购漫画列表
 */
class PurchasedMangaAdapter(private val activity: FragmentActivity) :
    BaseQuickAdapter<PurchasedMangaBean.MangaItemBean, BaseViewHolder>(R.layout.wallet_purchased_manga_item) {

    override fun convert(holder: BaseViewHolder, item: PurchasedMangaBean.MangaItemBean) {
        // The notice is the blocked string only when mangaIsHide is 1; otherwise the text is null,
        // which also makes setGone hide tv_lock.
        val lockText = if (item.mangaIsHide == 1) DimensionUtil.getString(R.string.manga_blocked) else null
        holder.setText(R.id.tv_lock, lockText)
            .setGone(R.id.tv_lock, lockText.isNullOrEmpty())
            .setText(R.id.tv_name, item.mangaName)
            .setText(R.id.tv_label, item.mangaNewestContent)
            .getView<ImageView>(R.id.iv_image).let {
                // The cover is loaded with the ROUNDED_CENTER_CROP mode using the adapter's
                // activity.
                GlideImageLoader.load(activity, item.mangaCoverimageUrl, it, GlideImageLoader.ROUNDED_CENTER_CROP)
            }
    }

}
