/*
 * Shows the user's purchased manga in a refreshable list. The view model's manga list is observed,
 * and each result either replaces the adapter's data or is appended to it. Pull-to-refresh reloads
 * from the start, and load-more asks for the next page using the current item count as the offset.
 * initViews must create mAdapter before any result reaches handleState.
 */
package com.norvolix.feature.ui.activity.wallet

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.settings.LoadResult
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseRefreshActivity
import com.norvolix.feature.databinding.UserPurchasedMangaBinding
import com.norvolix.feature.repository.model.bean.PurchasedMangaBean
import com.norvolix.feature.ui.activity.manga.DetailActivity
import com.norvolix.feature.ui.adapter.PurchasedMangaAdapter
import com.norvolix.feature.viewmodel.PurchasedMangaViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * [漫画]购买的漫画
 */
class PurchasedMangaActivity : BaseRefreshActivity() {
    /**
     * Inflated once on first access, so createContentBinding returns the same binding each time it
     * is called.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { UserPurchasedMangaBinding.inflate(layoutInflater) }

    private lateinit var mAdapter: PurchasedMangaAdapter

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mAdapter = PurchasedMangaAdapter(this).apply {
            setOnItemClickListener { adapter, view, i -> this@PurchasedMangaActivity.onItemClick(adapter, view, i) }
        }
        // The grid divider adds 16dp of spacing between items and also along the outer edges.
        createContentBinding().list.run {
            setAdapter(mAdapter)
            mAdapter.setEmptyView(R.layout.layout_empty)

            val divider = RecyclerViewDivider.grid()
                .dividerSize(DimensionUtil.getDimensionPixelSize(R.dimen.dp_16))
                .asSpace()
                .includeEdge()
                .build()
            divider.addTo(this)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // A method reference is used so that every emitted result goes through handleState.
        viewModel.getMangaList().observe(this, ::handleState)
    }

    private fun handleState(result: LoadResult<PurchasedMangaBean.MangaItemBean>) {
        if (result.success) {
            // When loaded is true, the result replaces the whole list, and load-more stays on only
            // if that result had items.
            if (result.loaded) {
                mAdapter.setList(result.data)
                setLoadMoreEnabled(result.isNotEmpty)
            } else {
                // An appended page with null data leaves the list as it is.
                mAdapter.addData(result.data ?: return)
            }
        }
    }

    override fun initData() {
        setTitleRes(R.string.title_purchased)
        autoRefresh()
    }

    override fun createContentBinding() = binding

    override val viewModel: PurchasedMangaViewModel by viewModels()


    override fun onRefresh(refreshLayout: RefreshLayout?) {
        viewModel.loadMangas()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // The item count is the offset, so with 20 items shown this calls loadMangas(20, false).
        viewModel.loadMangas(mAdapter.data.size, false)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        // Items whose mangaIsHide equals 1 stay in the list but do not open the detail screen.
        if (item.mangaIsHide != 1) {
            DetailActivity.startActivity(this, item.mangaId)
        }

    }

}
