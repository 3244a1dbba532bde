/*
 * Builds every fragment screen from one shared base layout: onCreateView inflates it, optionally
 * inflates a title bar stub, then adds the subclass's binding root beneath the title bar in a
 * ConstraintLayout and styles the status bar through ImmersionBar. onViewCreated then calls
 * initData, initListeners, the loading observers and onPostViewCreated, in that order. On the
 * first qualifying resume after each view creation, onPrepare runs once and the fragment starts
 * following network state. The base binding, content binding and title bar reference are all
 * dropped in onDestroyView.
 */
package com.norvolix.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.norvolix.base.R
import com.norvolix.base.databinding.BaseFragmentBinding
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.base.widget.TitleBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.norvolix.base.network.NetState
import com.norvolix.base.network.NetStateManager
import com.norvolix.base.ext.util.DialogUtils

/**
 * Base fragment that places its view binding inside a common layout with an optional title bar.
 *
 * Used together with [com.norvolix.base.viewmodel.BaseViewModel] and
 * [com.norvolix.base.databinding.BaseFragmentBinding].
 */
abstract class BaseVmFragment<VB : ViewBinding> : Fragment() {
    private var baseBinding: BaseFragmentBinding? = null
    private var viewBinding: VB? = null
    private var titleBar: TitleBarLayout? = null
    /**
     * Set in onAttach, so reading it before attachment throws because the property is still
     * uninitialized.
     */
    private lateinit var mActivity: AppCompatActivity
    /**
     * Reset to true in onViewCreated, so each recreated view gets its own one-time onPrepare and
     * network subscription.
     */
    private var firstLoad = true

    abstract fun onCreateFragment(savedInstanceState: Bundle?)
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun onPrepare()
    abstract fun onResumed()
    abstract fun initListeners()
    abstract fun createViewBinding(): VB?
    abstract fun showLoading(message: String = "Loading...")
    abstract fun hideLoading()

    protected open fun hasTitleBar(): Boolean = false

    protected open fun shouldFitSystemWindows(): Boolean = true

    protected open fun isStatusBarDarkFont(): Boolean = true

    protected open fun onRightIconClick(view: View?) = Unit

    protected open fun onRightTextClick(view: View?) = Unit

    protected abstract fun getViewModel(): BaseViewModel

    protected fun setActivity(activity: AppCompatActivity) {
        this.mActivity = activity
    }

    protected fun setTitleBar(titleBar: TitleBarLayout?) {
        this.titleBar = titleBar
    }

    fun setLeftIcon(resId: Int) {
        titleBar?.setLeftImageRes(resId)
    }

    fun setLineVisible(visible: Boolean) {
        titleBar?.setLineVisible(visible)
    }

    fun setRightIcon(resId: Int) {
        titleBar?.setRightImageRes(resId)
    }

    fun setRightText(resId: Int) {
        titleBar?.setRightText(resId)
    }

    protected fun setTitleRes(@StringRes stringId: Int) {
        setTitle(getString(stringId))
    }

    protected fun setTitle(title: String?) {
        titleBar?.setTitle(title)
    }

    protected fun setBinding(binding: VB?) {
        this.viewBinding = binding
    }

    /**
     * These observers use the fragment itself as lifecycle owner rather than the view's owner, so
     * they stay bound across view recreation.
     */
    protected fun observeViewModels(vararg viewModels: BaseViewModel) {
        viewModels.forEach { viewModel ->
            viewModel.loadingEvent.show.observe(
                this,
                FunctionObserver<String> { onViewModelMessage(it) }
            )

            viewModel.loadingEvent.dismiss.observe(
                this,
                FunctionObserver<Boolean> { onViewModelLoading(it) }
            )
        }
    }

    private fun onViewModelMessage(message: String) {
        showLoading(message)
    }

    /**
     * The flag is ignored: any value emitted on the dismiss channel hides the loading indicator.
     */
    private fun onViewModelLoading(isLoading: Boolean) {
        hideLoading()
    }

    protected open fun attachContentView(rootView: View?) {
        // The title bar is looked up by id in the root only after the stub has been inflated, and
        // click handlers are wired only once a reference exists.
        if (hasTitleBar()) {
            baseBinding?.vsBaseTitle?.inflate()
            rootView?.let { view ->
                titleBar = view.findViewById(R.id.titleLayout)
                bindTitleBarClicks()
            }
            // When the window does not fit system windows, content is drawn under the status bar,
            // so the title bar is pushed down by the status bar height.
            if (!shouldFitSystemWindows()) {
                titleBar?.setPadding(
                    0,
                    DialogUtils.getStatusBarHeight(this),
                    0,
                    0
                )
            }
        }
        // A height of 0 in ConstraintLayout means match constraints; with top tied to the title
        // bar (or parent) and bottom to the parent, the content fills the remaining space.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            if (hasTitleBar()) {
                topToBottom = R.id.titleLayout
            } else {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // This replaces any binding stored earlier through setBinding.
        viewBinding = createViewBinding()
        viewBinding?.root?.let { root ->
            baseBinding?.baseLayout?.addView(root, params)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; otherwise this cast throws.
        setActivity(context as AppCompatActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateFragment(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BaseFragmentBinding.inflate(inflater, container, false)
        baseBinding = binding
        val rootView = binding.root
        attachContentView(rootView)
        initImmersionBar()
        return rootView
    }

    override fun onDestroyView() {
        viewBinding = null
        baseBinding = null
        titleBar = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        dispatchResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstLoad = true
        initData(savedInstanceState)
        initListeners()
        observeUiState()
        onPostViewCreated()
    }

    /**
     * reified keeps T's class at runtime, which the reflective call to the generated static
     * inflate(LayoutInflater) method needs; it throws if T has no such method.
     */
    protected inline fun <reified T : ViewBinding> inflateViewBinding(): T {
        @Suppress("UNCHECKED_CAST")
        return T::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as T
    }

    /**
     * Throws a NullPointerException before attachContentView has run or after onDestroyView.
     */
    protected fun getBinding(): VB = viewBinding!!

    protected fun getHostActivity(): AppCompatActivity = mActivity

    protected fun getTitleBar(): TitleBarLayout? = titleBar

    protected fun getBindingOrNull(): VB? = viewBinding

    /** Override only if the fragment needs post-bind setup. */
    open fun onPostViewCreated() = Unit

    private fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.color_transparent)
            statusBarDarkFont(isStatusBarDarkFont())
            fitsSystemWindows(shouldFitSystemWindows())
            init()
        }
    }

    private fun bindTitleBarClicks() {
        titleBar?.apply {
            setLeftIconClickListener { getHostActivity().onBackPressed() }
            setRightIconClickListener { view -> onRightIconClick(view) }
            setRightTextClickListener { view -> onRightTextClick(view) }
        }
    }

    private fun dispatchResume() {
        // The body runs only while the lifecycle reports STARTED at the moment of this call.
        if (lifecycle.currentState == Lifecycle.State.STARTED) {
            if (firstLoad) {
                // Posting defers onPrepare until the view has processed its pending messages, so
                // on the first pass onResumed below runs before onPrepare.
                view?.post {
                    onPrepare()
                    NetStateManager.netStateLiveData().observe(
                        viewLifecycleOwner,
                        FunctionObserver<NetState> { netState -> dispatchNetState(netState) }
                    )
                    // Cleared only after observe(): LiveData hands its current value to a new
                    // observer at once while this view is active, and dispatchNetState drops
                    // that value because firstLoad is still true, so onNetStateChanged only sees
                    // later changes.
                    firstLoad = false
                }
            }
            // Unlike onPrepare, this runs on every qualifying resume.
            onResumed()
        }
    }

    private fun dispatchNetState(netState: NetState) {
        // Drops emissions while firstLoad is true, including the initial value delivered when
        // observation starts.
        if (!firstLoad) {
            onNetStateChanged(netState)
        }
    }

    open fun onNetStateChanged(netState: NetState) = Unit

    private fun observeUiState() {
        // Bound to the view lifecycle, so these observers are removed when the view is destroyed
        // and added again in the next onViewCreated.
        getViewModel().loadingEvent.show.observe(
            viewLifecycleOwner,
            FunctionObserver<String> { onLoadingMessageChanged(it) }
        )
        getViewModel().loadingEvent.dismiss.observe(
            viewLifecycleOwner,
            FunctionObserver<Boolean> { onLoadingFlagChanged(it) }
        )
    }

    private fun onLoadingMessageChanged(message: String) {
        showLoading(message)
    }

    /**
     * As in onViewModelLoading, the flag value is not consulted.
     */
    private fun onLoadingFlagChanged(isLoading: Boolean) {
        hideLoading()
    }

    /**
     * Adapts a Kotlin function to LiveData's Observer interface so each subscription can pass a
     * lambda.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) :
        Observer<T> {
        override fun onChanged(value: T) = function(value)
    }
}
