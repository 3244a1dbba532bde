// Stand-in for BannerViewPager's com.zhpan.bannerview.BaseViewHolder (com.github.zhpanvip:
// bannerviewpager), which no registry serves here. The view holder of one banner page.
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <V : View> findViewById(id: Int): V? = itemView.findViewById<V>(id)
}
