/*
 * Wraps an activity's content in the SmartRefreshLayout from BaseActivityRefreshBinding and turns
 * ViewModel load results into finished refresh or load-more animations. initViews builds the
 * layout, puts the root of createContentBinding inside it, and routes pull and load-more gestures
 * to the abstract onRefresh and onLoadMore. initListeners observes refreshLiveData when the
 * ViewModel is a BaseRefreshViewModel, and each emitted state ends either the header or the
 * footer. Every public helper goes through refreshLayout and does nothing while it is null.
 */
package com.norvolix.feature.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.norvolix.feature.databinding.BaseActivityRefreshBinding
import com.norvolix.feature.ui.widget.CustomClassicsFooter
import com.norvolix.feature.viewmodel.BaseRefreshViewModel
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 通用刷新列表Activity基类
 * 核心功能：封装SmartRefreshLayout，统一适配基类响应式加载逻辑
 */
abstract class BaseRefreshActivity : BaseActivity() {

    // 调用生成的 inflate 方法创建绑定
    override val contentBinding: BaseActivityRefreshBinding by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy is unsynchronized, so two threads reading binding first could each inflate one.
        BaseActivityRefreshBinding.inflate(layoutInflater)
    }

    /** 返回SmartRefreshLayout实例 */
    open val refreshLayout: SmartRefreshLayout? get() = contentBinding.refreshLayout

    /** 子类实现：子类内容视图的Binding */
    protected abstract fun createContentBinding(): ViewBinding

    /** 子类可配置：是否启用下拉刷新 */
    open fun isRefreshEnabled(): Boolean = false

    /** 触发加载更多回调 */
    abstract fun onLoadMore(refreshLayout: RefreshLayout?)

    /** 触发下拉刷新回调 */
    abstract fun onRefresh(refreshLayout: RefreshLayout?)


    /**
     * createContentBinding is called here, so the subclass's content binding is created when
     * initViews runs, not when the activity is constructed.
     */
    private fun initRefreshLayout() {
        refreshLayout?.apply {
            // 1. 基础配置
            setEnableHeaderTranslationContent(false)
            setEnableFooterTranslationContent(true)
            setEnableRefresh(true)
            // Load-more starts off no matter what the subclass does; a paged screen has to call
            // setLoadMoreEnabled(true) itself.
            setEnableLoadMore(false)

            // 2. 注入内容视图
            setRefreshContent(createContentBinding().root)

            // 3. 设置头部
            setRefreshHeader(MaterialHeader(this@BaseRefreshActivity))

            // 4. 设置尾部
            val footer = CustomClassicsFooter(this@BaseRefreshActivity).apply {
                // A finish duration of zero lets the footer close without lingering on its
                // finished text.
                setFinishDuration(0)
            }
            setRefreshFooter(footer)

            // 5. 加载更多配置
            setEnableAutoLoadMore(true)
            // When the list is shorter than the screen, load-more does not fire, so a single short
            // page does not trigger paging.
            setEnableLoadMoreWhenContentNotFull(false)

            // 6. 绑定监听器
            setOnRefreshListener { onRefresh(it) }
            // Each listener passes the layout on, so subclasses can finish it directly instead of
            // waiting for refreshLiveData.
            setOnLoadMoreListener { onLoadMore(it) }

            // 7. 按子类配置生效
            setEnableNestedScroll(isRefreshEnabled())
        }
    }



    override fun initViews(savedInstanceState: Bundle?) {
        initRefreshLayout()
    }

    override fun initListeners() {
        super.initListeners() // 调用父类

        // 1. 检查 ViewModel 是否支持下拉刷新
        // 我们尝试将当前的 viewModel 转换为 BaseRefreshViewModel
        // 如果转换成功，说明当前 ViewModel 具备了 refreshLiveData 能力
        val refreshViewModel = viewModel as? BaseRefreshViewModel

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
        // A successful refresh also clears no-more-data, so a list whose footer showed the end can
        // page again after reloading. A failed refresh leaves that flag as it was.
        if (success) {
            finishRefresh()
            setNoMoreData(false)
        } else {
            finishRefresh(false)
        }
    }

    /** 统一处理加载更多结束 */
    protected open fun handleLoadResult(success: Boolean, hasMore: Boolean) {
        // Example: a load-more that succeeds on the last page arrives as visible=true,
        // clickable=false and ends in finishLoadMoreWithNoMoreData. That blocks further load-more
        // until a successful refresh clears it. With visible=false the footer just finishes as
        // failed.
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
     * Any running refresh is ended as successful before the activity stops, so the header is not
     * left spinning when the activity comes back.
     */
    override fun onStop() {
        finishRefresh()
        super.onStop()
    }
}
