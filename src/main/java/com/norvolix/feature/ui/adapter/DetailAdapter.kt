/*
 * Drives the manga detail screen as a multi-type list: a detail row shows the intro, status,
 * chapter count and a nested five-column chapter grid backed by DetailSectionAdapter, while
 * recommendation rows use an empty layout. The shared descending flag sets both the sort button's
 * look and the chapter order. The nested grid is configured when its holder is created and given
 * its adapter on the first bind; later sort toggles go through onItemChildClick, which replaces
 * the nested list in place.
 */
package com.norvolix.feature.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.DetailEntity
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zyyoona7.itemdecoration.RecyclerViewDivider

class DetailAdapter(
    private val activity: AppCompatActivity,
    list: List<DetailEntity>
) :
    BaseMultiItemQuickAdapter<DetailEntity, BaseViewHolder>(list as MutableList<DetailEntity>), OnItemChildClickListener {

    /**
     * false means ascending; it lives on this adapter, not on the row, so any detail row bound
     * later starts in the current order.
     */
    var descending: Boolean = false

    init {
        addItemType(DetailEntity.TYPE_DETAIL, R.layout.detail_recycle_item_sections)
        // Recommendations have no row of their own yet: an empty placeholder keeps BRVAH from
        // throwing on type 2.
        addItemType(DetailEntity.TYPE_RECOMMEND, R.layout.home_modular_item_default)
        // tv_sort clicks on any row are delivered to this adapter's own onItemChildClick.
        addChildClickViewIds(R.id.tv_sort)
        setOnItemChildClickListener(this)
    }

    private fun updateSortButton(tv: TextView) {
        tv.text = if (descending) "DESC" else "ASC"
        val drawable = ContextCompat.getDrawable(
            context,
            if (descending)
                R.drawable.detail_manga_section_desc
            else
                R.drawable.detail_manga_section_asc
        )
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; a missing drawable leaves the button with no icon.
        drawable?.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
        tv.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * 创建并返回给定视图类型的ViewHolder
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Doing this once per created holder, not per bind, keeps a single spacing divider on each
        // nested grid.
        if (viewType == DetailEntity.TYPE_DETAIL) {
            holder.getView<RecyclerView>(R.id.recycler_section).let { recycler ->
                recycler.isNestedScrollingEnabled = false
                recycler.setHasFixedSize(true)
                recycler.layoutManager = GridLayoutManager(parent.context, 5)
                RecyclerViewDivider.grid().asSpace()
                    .dividerSize(DimensionUtil.getDimensionPixelSize(R.dimen.dp_5))
                    .build().addTo(recycler)
            }
        }
        return holder
    }

    override fun convert(holder: BaseViewHolder, item: DetailEntity) {
        when (holder.itemViewType) {
            DetailEntity.TYPE_DETAIL -> {
                // 漫画详情信息
                holder.setText(R.id.tv_intro, item.detail?.mangaIntro ?: "")
                    .setText(
                        R.id.tv_over,
                        if (item.detail?.mangaIsOver == 1) "（Completed）" else "（Ongoing）"
                    )
                    .setText(
                        R.id.tv_title,
                        "Chapters ${item.detail?.mangaSections?.size}"
                    )
                updateSortButton(holder.getView(R.id.tv_sort))
                // 漫画章节列表
                holder.getView<RecyclerView>(R.id.recycler_section).let { recycler ->
                    if (recycler.adapter == null && item.detail?.mangaSections != null) {
                        val sectionAdapter = DetailSectionAdapter(
                            activity,
                            item.buildMangaSections(descending),
                            item.detail?.mangaId,
                            item.detail?.payedList
                        )
                        recycler.adapter = sectionAdapter
                    }
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_sort -> {
                // Each lookup returns quietly on failure before descending flips, so the flag does
                // not change without the nested list and button following.
                val detailEntity = adapter.getItem(position) as? DetailEntity ?: return
                val adapterRv = adapter.getViewByPosition(position, R.id.recycler_section) as? RecyclerView ?: return
                val sectionAdapter = adapterRv.adapter as? DetailSectionAdapter ?: return
                descending = !descending
                sectionAdapter.setList(detailEntity.buildMangaSections(descending))
                updateSortButton(view as TextView)
            }
        }
    }
}
