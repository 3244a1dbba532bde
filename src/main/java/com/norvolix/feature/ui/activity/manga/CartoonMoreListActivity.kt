/*
 * Shows one section's cartoons as a paged grid, opened through start with the section id and title
 * as extras. initData reads the id, sets the title and calls autoRefresh, which leads to onRefresh
 * asking the view model for the first page. onLoadMore asks for the next page, using the adapter's
 * current item count as the offset. Results come back through cartoonLiveData, and handleResult
 * either replaces the list or appends to it.
 */
package com.norvolix.feature.ui.activity.manga

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseRefreshActivity
import com.norvolix.feature.databinding.ActivityCartoonMoreBinding
import com.norvolix.feature.repository.model.bean.CartoonMoreListBean
import com.norvolix.feature.ui.adapter.CartoonMoreListAdapter
import com.norvolix.feature.viewmodel.CartoonMoreListViewModel
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.settings.LoadResult

class CartoonMoreListActivity : BaseRefreshActivity() {


    override val viewModel: CartoonMoreListViewModel by viewModels()

    // The binding is inflated through its static inflate(LayoutInflater) method
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCartoonMoreBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityCartoonMoreBinding
    }

    private lateinit var mAdapter: CartoonMoreListAdapter
    /**
     * Stays 0 until initData runs, and becomes -1 if the intent has no "id" extra.
     */
    private var sectionId: Int = 0

    override fun initData() {
        sectionId = intent.getIntExtra("id", -1)
        setTitle(intent.getStringExtra("title"))
        // Runs after sectionId is set, because onRefresh reads it.
        autoRefresh()
    }

    companion object {

        /**
         * Used as the size of the first page and of each later page.
         */
        const val PAGE_SIZE = 9

        @JvmStatic
        fun start(context: Context, sectionId: Int, title: String?) {
            val intent = Intent(context, CartoonMoreListActivity::class.java).apply {
                putExtra("id", sectionId)
                putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mAdapter = CartoonMoreListAdapter(this)
        // A tap opens the detail screen for the mangaId of the item at that position.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            DetailActivity.startActivity(this, item.mangaId)
        }
        val recyclerView = createContentBinding().recyclerView
        recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty)
        // Grid spacing of 16dp between cells and, because of includeEdge, along the outer edges
        // too.
        val divider = RecyclerViewDivider.grid()
            .dividerSize(DimensionUtil.getDimensionPixelSize(com.norvolix.base.R.dimen.dp_16))
            .asSpace()
            .includeEdge()
            .build()
        divider.addTo(recyclerView)
    }


    override fun onRefresh(refreshLayout: RefreshLayout?) {
        viewModel.loadCartoons(sectionId, 0, PAGE_SIZE)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // For example, after two full pages of 9 items the adapter holds 18, so the next request
        // starts at offset 18.
        viewModel.loadCartoons(sectionId, mAdapter.data.size, PAGE_SIZE, false)
    }

    override fun createContentBinding(): ActivityCartoonMoreBinding {
        return binding
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.cartoonLiveData.observe(this, ::handleResult)
    }

    private fun handleResult(result: LoadResult<CartoonMoreListBean.CartoonBean>) {
        if (result.success) {
            if (result.loaded) {
                mAdapter.setList(result.data)
                // Load more is enabled only when the replacing result has items.
                setLoadMoreEnabled(result.isNotEmpty)
            } else {
                // Appends a later page; null data adds nothing, and a result with success false
                // leaves the list unchanged.
                result.data?.let { mAdapter.addData(it) }
            }
        }
    }
}
