/*
 * Binds one manga row of the home list, with its name, an optional tag label and a rounded cover
 * image. Tapping the row opens the detail screen for that manga. The adapter uses this provider
 * for view type 3, and cover image loads are tied to the given fragment.
 */
package com.norvolix.feature.ui.adapter.provider

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.ui.activity.manga.DetailActivity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.settings.HomeModularState

class CartoonItemProvider(private var fragment: Fragment) : BaseItemProvider<HomeModularState>() {

    override val itemViewType: Int = 3
    override val layoutId: Int = R.layout.home_recycle_item_cartoon

    override fun convert(helper: BaseViewHolder, item: HomeModularState) {
        val mangaSectionItem=item.sectionItem
        // When the tags are null or empty, the label is set to gone, so a row without tags keeps
        // no space for it.
        helper.setText(R.id.tv_name,mangaSectionItem?.mangaName).setText(R.id.tv_label,mangaSectionItem?.mangaTags)
            .setGone(R.id.tv_label,mangaSectionItem?.mangaTags.isNullOrEmpty())
            .getView<ImageView>(R.id.iv_image)
            .let { GlideImageLoader.load(
                fragment,mangaSectionItem?.mangaCoverimageUrl,it, GlideImageLoader.ROUNDED_CENTER_CROP)
            }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: HomeModularState, position: Int) {
        val context = view.context
        DetailActivity.startActivity(context,data.sectionItem?.mangaId)
    }
}
