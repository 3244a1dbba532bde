// Stand-in for BannerViewPager's com.zhpan.bannerview.BaseBannerAdapter (com.github.zhpanvip:
// bannerviewpager), which no registry serves here. A ViewPager2 adapter: each page inflates
// getLayoutId(viewType), is filled by bindData, and reports taps to the BannerViewPager.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    internal val data = ArrayList<T>()
    internal var pageClickListener: BannerViewPager.OnPageClickListener? = null

    abstract fun bindData(holder: BaseViewHolder<T>?, data: T?, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.itemView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) pageClickListener?.onPageClick(v, pos)
        }
        bindData(holder, data[position], position, data.size)
    }

    override fun getItemCount(): Int = data.size
}
