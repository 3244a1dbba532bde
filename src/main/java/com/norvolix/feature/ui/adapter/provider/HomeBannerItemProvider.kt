/*
 * Binds the home banner module, view type 1: a paged banner with a drawable indicator that opens a
 * manga's detail screen when a page is tapped. convert sets up the indicator and offsets the pager
 * below the status bar. It then attaches a new HomeBannerAdapter, the lifecycle and a click
 * listener, and calls create with the item's banners, so every bind rebuilds the pages. The nested
 * adapter loads each banner's image into its page layout.
 */
package com.norvolix.feature.ui.adapter.provider

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.image.GlideImageLoader
import com.norvolix.feature.R
import com.norvolix.feature.repository.model.bean.HomeModularBean
import com.norvolix.feature.ui.activity.manga.DetailActivity
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.indicator.DrawableIndicator
import app.settings.HomeModularState

class HomeBannerItemProvider(private var fragment: Fragment) : BaseItemProvider<HomeModularState>() {

    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.home_modular_item_banner

    override fun convert(helper: BaseViewHolder, item: HomeModularState) {
        val bannerViewPager = helper.getView<BannerViewPager<HomeModularBean.Banner>>(R.id.bannerViewPager)
        val indicatorView = helper.getView<DrawableIndicator>(R.id.indicatorView)
        val indicatorNormalSizePx = DimensionUtil.getDimensionPixelSize(R.dimen.dp_7)

        indicatorView.setIndicatorGap(DimensionUtil.getDimensionPixelSize(R.dimen.dp_6))

        indicatorView.setIndicatorDrawable(R.drawable.home_banner_indicator_normal, R.drawable.home_banner_indicator_checked)

        // Normal and checked dots both use the dp_7 size for width and height, so only the
        // drawable changes when a page is selected.
        indicatorView.setIndicatorSize(
            indicatorNormalSizePx, indicatorNormalSizePx,
            indicatorNormalSizePx, indicatorNormalSizePx
        )
        // Because of the safe cast, the top margin is left as it is when the pager's layout params
        // are not ConstraintLayout params.
        val marginLayoutParams = bannerViewPager.layoutParams as? ConstraintLayout.LayoutParams
        // The top margin is the status bar height plus the 20dp dimension.
        marginLayoutParams?.topMargin = BarUtils.getStatusBarHeight() + DimensionUtil.getDimensionPixelSize(R.dimen.dp_20)
        bannerViewPager.setIndicatorView(indicatorView)
        bannerViewPager.setAdapter(HomeBannerAdapter(fragment))
        bannerViewPager.setLifecycleRegistry(fragment.lifecycle)
        bannerViewPager.setOnPageClickListener { view, position ->
            onBannerClick(item, view, position)
        }
        // create runs last, so the pages are built with the adapter, indicator, lifecycle and
        // click listener already set on the pager.
        bannerViewPager.create(item.banners)
    }


    private fun onBannerClick(data: HomeModularState, view: View, position: Int) {
        val context = view.context
        // position indexes into banners; if banners is null, the detail screen is started with a
        // null id.
        DetailActivity.startActivity(context, data.banners?.get(position)?.bannerId)
    }

    class HomeBannerAdapter(private var fragment: Fragment) :
        BaseBannerAdapter<HomeModularBean.Banner>() {
        override fun bindData(
            holder: com.zhpan.bannerview.BaseViewHolder<HomeModularBean.Banner>?,
            data: HomeModularBean.Banner?,
            position: Int,
            pageSize: Int
        ) {
            GlideImageLoader.load(
                fragment, data?.imgUrl, holder?.findViewById(R.id.iv_image), GlideImageLoader.ROUNDED_CENTER_CROP)
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.home_recycle_item_banner
        }
    }

}
