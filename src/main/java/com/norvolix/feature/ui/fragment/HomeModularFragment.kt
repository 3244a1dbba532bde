/*
 * Shows a pull-to-refresh grid of home modules. Refreshing calls the view model's load(), and the
 * resulting home data resource is unwrapped by parseState. A successful bean is handed back to the
 * view model's buildItems(), and the item list it publishes is pushed into the adapter. Span sizes
 * are read from the adapter's current items, so the same adapter instance must feed both the list
 * and the span lookup.
 */
package com.norvolix.feature.ui.fragment

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import com.norvolix.base.ext.parseState
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.base.BaseRefreshFragment
import com.norvolix.feature.databinding.FragmentHomeModularBinding
import com.norvolix.feature.repository.model.bean.HomeModularBean
import com.norvolix.feature.ui.adapter.HomeModularAdapter
import com.norvolix.feature.viewmodel.HomeModularViewModel
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import androidx.recyclerview.widget.GridLayoutManager
import app.settings.HomeModularState
import state.Resource
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 首页（模块化）。
 */
class HomeModularFragment :
    BaseRefreshFragment<FragmentHomeModularBinding>() {

    private val viewModel: HomeModularViewModel by viewModels()
    // Typed as the base type: the delegated property already has a JVM getViewModel() of its own.
    override fun getViewModel(): BaseViewModel = viewModel
    /**
     * Created in onPostViewCreated; until then updateList does nothing, because of the safe call.
     */
    private var adapter: HomeModularAdapter? = null

    override fun createContentBinding(): FragmentHomeModularBinding {
        // Calls the binding class's static inflate(LayoutInflater) by reflection; the null
        // receiver works only because that method is static.
        return FragmentHomeModularBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentHomeModularBinding
    }

    override fun onPrepare() {
        super.onPrepare()
        // Starts the first load through the refresh path, which ends in onRefresh.
        autoRefresh()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        adapter = HomeModularAdapter(this)
        getViewBinding()?.recyclerView?.let {
            it.adapter = adapter
            RecyclerViewDivider.grid()
                .dividerSize(DimensionUtil.dp2px(15))
                .asSpace()
                .build()
                .addTo(it)
            (it.layoutManager as? GridLayoutManager)?.let { manager ->
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // 类型 1 和 2 的组件占满整行，其余占一格。
                    override fun getSpanSize(position: Int): Int {
                        // A position with no item gives a null type and so falls to one span. For
                        // example, a type-2 item in a 3-span grid takes all 3 columns.
                        val type = adapter?.getItemOrNull(position)?.type
                        return if (type == 1 || type == 2) manager.spanCount else 1
                    }
                }
            }
        }
        setHeaderInsetStart(80f)
    }

    override fun initListeners() {
        super.initListeners()
        // The data observer only turns results into items; the list observer on the next line is
        // the one that updates the screen.
        viewModel.homeData.observe(viewLifecycleOwner, ::handleBeanResult)
        viewModel.modularItems.observe(viewLifecycleOwner, ::updateList)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        viewModel.load()
    }

    /**
     * Loading more is a no-op.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) = Unit

    override fun shouldFitSystemWindows(): Boolean = false

    private fun handleBeanResult(resource: Resource<HomeModularBean>) {
        parseState(resource, ::submitBean)
    }

    private fun submitBean(data: HomeModularBean) {
        viewModel.buildItems(data)
    }

    private fun updateList(list: ArrayList<HomeModularState>) {
        adapter?.setList(list)
    }
}
