/*
 * Binds each cartoon of a more-list to a row showing its name, a status label and a rounded cover
 * image loaded through GlideImageLoader.
 */
package com.norvolix.feature.ui.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.repository.model.bean.CartoonMoreListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CartoonMoreListAdapter(private val activity: FragmentActivity) :
    BaseQuickAdapter<CartoonMoreListBean.CartoonBean, BaseViewHolder>(layoutResId = R.layout.home_more_recycle_item) {

    override fun convert(holder: BaseViewHolder, item: CartoonMoreListBean.CartoonBean) {
        // The label reads the finished string when mangaIsOver is 1, otherwise the update string
        // followed by mangaNewestContent; it is hidden whenever mangaTags is null or empty,
        // regardless of that text.
        holder.setText(R.id.tv_name, item.mangaName)
            .setText(
                R.id.tv_label,
                if (item.mangaIsOver == 1) DimensionUtil.getString(R.string.manga_over) else DimensionUtil.getString(
                    R.string.manga_update
                ) + item.mangaNewestContent
            )
            .setGone(R.id.tv_label, item.mangaTags.isNullOrEmpty())
            .getView<ImageView>(R.id.iv_image).let {
                GlideImageLoader.load(activity, item.mangaCoverimageUrl, it, GlideImageLoader.ROUNDED_CENTER_CROP)
            }
    }

}
