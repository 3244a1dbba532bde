/*
 * Wraps a fragment's content in the SmartRefreshLayout held by the outer
 * BaseFragmentRefreshBinding, placing the subclass binding from createContentBinding inside it.
 * attachContentView stores that binding. initRefreshLayout, run from initData, injects the root of
 * whatever binding is stored at that moment, so content appears only if attachContentView ran
 * first. initListeners observes refreshLiveData when the ViewModel is a BaseRefreshViewModel, and
 * each state ends the header or the footer. Every helper goes through refreshLayout, which is null
 * whenever getBindingOrNull returns null.
 */
package com.norvolix.feature.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.norvolix.feature.databinding.BaseFragmentRefreshBinding
import com.norvolix.feature.ui.widget.CustomClassicsFooter
import com.norvolix.feature.viewmodel.BaseRefreshViewModel
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 通用刷新列表Fragment基类 (Base_Refresh_Fragment)
 * 核心功能：封装SmartRefreshLayout，统一适配基类响应式加载逻辑
 *
 * 外层刷新容器绑定类型固定为 [BaseFragmentRefreshBinding]，
 * 子类通过 [createContentBinding] 提供内容区的 ViewBinding，
 * 并将其作为刷新内容视图设置给 SmartRefreshLayout。
 *
 * @param VB 子类内容区的ViewBinding类型
 */
abstract class BaseRefreshFragment<VB : ViewBinding> : BaseFragment<BaseFragmentRefreshBinding>() {

    // 持有子类返回的内容区绑定，用于把其根视图注入 SmartRefreshLayout 内部
    private var viewBinding: VB? = null

    /**
     * Returns null before attachContentView runs, after onDestroyView, and whenever
     * createContentBinding returned null.
     */
    protected fun getViewBinding() : VB? = viewBinding

    /**
     * initRefreshLayout reads the stored binding only when it runs, so a binding set later is not
     * injected into the refresh layout.
     */
    protected fun setViewBinding(viewBinding: VB?) {
        this.viewBinding = viewBinding
    }

    /** 返回SmartRefreshLayout实例 */
    open val refreshLayout: SmartRefreshLayout? get() = getBindingOrNull()?.refreshLayout

    /** 由子类实现：创建内容区的ViewBinding */
    abstract fun createContentBinding(): VB?

    /** 子类可配置：是否启用下拉刷新 */
    open fun isRefreshEnabled(): Boolean = false

    /** 触发下拉刷新回调 */
    abstract fun onRefresh(refreshLayout: RefreshLayout?)

    /** 触发加载更多回调 */
    abstract fun onLoadMore(refreshLayout: RefreshLayout?)

    /** 刷新布局的 ViewBinding */
    override fun createViewBinding(): BaseFragmentRefreshBinding {
        // 调用生成的 inflate 方法创建绑定
        return BaseFragmentRefreshBinding.inflate(layoutInflater)
    }

    /**
     * super runs first, so the outer view is attached before the subclass creates its content
     * binding. A null result leaves the refresh layout without injected content.
     */
    override fun attachContentView(mContentView: View?) {
        super.attachContentView(mContentView)
        this.viewBinding = createContentBinding()
    }

    /** 初始化刷新行为配置 */
    private fun initRefreshLayout() {
        refreshLayout?.apply {

            // 1. 基础设置
            setEnableHeaderTranslationContent(false)
            setEnableFooterTranslationContent(true)
            setEnableRefresh(true)
            // Load-more starts disabled; a paged screen turns it on through
            // setLoadMoreEnabled(true).
            setEnableLoadMore(false)

            // 2. 刷新内容视图设置
            (viewBinding?.root)?.let { setRefreshContent(it) }

            // 3. 设置头部视图
            val header = MaterialHeader(getHostActivity())
            setRefreshHeader(header)

            // 4. 设置尾部
            val footer = CustomClassicsFooter(getHostActivity()).apply {
                // A zero finish duration lets the footer close without lingering on its finished
                // text.
                setFinishDuration(0)
            }
            setRefreshFooter(footer)

            // 5. 加载更多配置
            setEnableAutoLoadMore(true)
            // No load-more fires while the content is shorter than the screen, so one short page
            // does not start paging.
            setEnableLoadMoreWhenContentNotFull(false)

            // 6. 绑定监听器
            setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
            setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }

            // 7. 按子类配置生效
            setEnableNestedScroll(isRefreshEnabled())
        }
    }

    /**
     * Layout setup is tied to initData, which is why the content binding must already be stored by
     * attachContentView.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initRefreshLayout()
    }

    override fun initListeners() {
        super.initListeners() // 调用父类

        // 1. 检查 ViewModel 是否支持下拉刷新
        // 我们尝试将当前的 viewModel 转换为 BaseRefreshViewModel
        // 如果转换成功，说明当前 ViewModel 具备了 refreshLiveData 能力
        val refreshViewModel = getViewModel() as? BaseRefreshViewModel

        // 2. 观察加载状态
        refreshViewModel?.refreshLiveData?.observe(this) { state ->
            // 逻辑：enabled 为 true 代表是下拉刷新，false 代表是加载更多

            if (state.enabled) {
                // 下拉刷新完成处理
                // 参数1 success: 请求是否成功 (visible)
                handleRefreshResult(state.visible)
            } else {
                // 加载更多完成处理
                // 参数1 success: 请求是否成功 (visible)
                // 参数2 hasMore: 是否还有更多数据，用于判断是显示 "Finish" 还是 "NoMoreData" (clickable)
                handleLoadResult(state.visible, state.clickable)
            }
        }
    }

    /** 统一处理下拉刷新结束 */
    protected open fun handleRefreshResult(success: Boolean) {
        // A successful refresh also clears no-more-data, so a list that had reached its end can
        // page again. A failed refresh keeps the flag.
        if (success) {
            finishRefresh()
            setNoMoreData(false)
        } else {
            finishRefresh(false)
        }
    }

    /** 统一处理加载更多结束 */
    protected open fun handleLoadResult(success: Boolean, hasMore: Boolean) {
        // Example: visible=true with clickable=false means the last page arrived, so the footer
        // ends in no-more-data until a successful refresh resets it. visible=false finishes the
        // footer as failed and leaves paging possible.
        if (success) {
            if (hasMore) {
                finishLoadMore()
            } else {
                finishLoadMoreWithNoMoreData()
            }
        } else {
            finishLoadMore(false)
        }
    }

    /**
     * 主动触发自动刷新
     */
    fun autoRefresh() {
        refreshLayout?.autoRefresh()
    }

    /**
     * 停止加载更多动画
     * @param success 是否加载成功
     */
    fun finishLoadMore(success: Boolean = true) {
        refreshLayout?.finishLoadMore(success)
    }

    /**
     * 停止下拉刷新动画
     * @param success 是否刷新成功
     */
    fun finishRefresh(success: Boolean = true) {
        refreshLayout?.finishRefresh(success)
    }

    /**
     * 开启或关闭加载更多功能
     */
    fun setLoadMoreEnabled(enableLoadMore: Boolean) {
        refreshLayout?.setEnableLoadMore(enableLoadMore)
    }

    /**
     * 开启或关闭下拉刷新功能
     */
    fun setRefreshEnabled(enableRefresh: Boolean) {
        // initRefreshLayout switches pull-down on, so this mainly lets a subclass turn it off or
        // back on later.
        refreshLayout?.setEnableRefresh(enableRefresh)
    }

    /**
     * 设置下拉头部偏移高度
     * @param insetDp 需要填充的高度
     */
    fun setHeaderInsetStart(insetDp:Float){
        // The value is passed to the layout unchanged.
        refreshLayout?.setHeaderInsetStart(insetDp)
    }


    /**
     * 标记“没有更多数据”
     */
    fun setNoMoreData(noMoreData: Boolean = true) {
        refreshLayout?.setNoMoreData(noMoreData)
    }

    /**
     * “没有更多数据”状态
     */
    fun finishLoadMoreWithNoMoreData() {
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    /**
     * 重置“没有更多数据”状态
     */
    fun resetNoMoreData() {
        // Clears no-more-data without finishing any animation; handleRefreshResult does the same
        // after a successful refresh.
        refreshLayout?.resetNoMoreData()
    }

    /**
     * 重置footer
     */
    fun resetFooter() {
        // Closes whichever of the header or footer is open; it does not rebuild the footer.
        refreshLayout?.closeHeaderOrFooter()
    }

    /**
     * Ends any running refresh as successful before stopping, so the header is not left spinning
     * when the fragment returns.
     */
    override fun onStop() {
        finishRefresh()
        super.onStop()
    }

    /**
     * The content binding is cleared before super, so getViewBinding returns null until
     * attachContentView runs again for a new view.
     */
    override fun onDestroyView() {
        // 清理内容绑定引用，防止内存泄漏
        viewBinding = null
        super.onDestroyView()
    }



}
