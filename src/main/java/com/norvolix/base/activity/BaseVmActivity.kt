/*
 * Base activity that places a subclass's content binding inside a shared layout with an optional
 * title bar, styles the status bar through ImmersionBar, and routes a BaseViewModel's loading and
 * message events to abstract show and hide methods. onCreate sets the base layout and calls the
 * onInitialize hook, then runs a fixed sequence: view-model observers, title bar, status bar,
 * initViews, initListeners, network-state observation and finally initData. Subclasses supply the
 * content binding, the view model and the loading and message UI. They may override the title-bar
 * and status-bar flags, which are read during that sequence.
 */
package com.norvolix.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.norvolix.base.R
import com.norvolix.base.databinding.BaseActivityBinding
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.base.widget.TitleBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.norvolix.base.network.NetState
import com.norvolix.base.network.NetStateManager
import com.norvolix.base.ext.util.DialogUtils

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseVmActivity : AppCompatActivity() {

    protected lateinit var activity: AppCompatActivity
    private var statusBarColorRes = R.color.color_transparent
    /**
     * Inflated lazily through reflection the first time it is read, which is the setContentView
     * call in onCreate.
     */
    private val binding by createBindingLazy<BaseActivityBinding>()

    protected abstract val contentBinding: ViewBinding

    protected abstract val viewModel: BaseViewModel

    protected lateinit var titleBarLayout: TitleBarLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        // The base layout must be attached before initTitleBar inflates the title stub and adds
        // the content view into it.
        setContentView(binding.root)
        onInitialize(savedInstanceState)
        initialize(savedInstanceState)
    }

    private fun initialize(savedInstanceState: Bundle?) {
        // This reads the abstract viewModel, so a subclass must have it ready before initViews
        // runs.
        observeViewModel()
        initTitleBar()
        initStatusBar()
        initViews(savedInstanceState)
        initListeners()
        // Observation starts only after views and listeners exist, so onNetStateChanged can safely
        // use them when LiveData delivers the current state once the activity starts.
        NetStateManager.netStateLiveData().observe(this, ::onNetStateChanged)
        initData()
    }

    open fun onInitialize(savedInstanceState: Bundle?) {
    }

    /**
     * 如果要修改状态栏背景请重写[statusBarColor]，修改状态栏字体颜色请重写[isStatusBarDarkFont]
     */
    private fun initStatusBar() {
        ImmersionBar.with(this, false).apply {
            statusBarColor(statusBarColor)
            statusBarDarkFont(isStatusBarDarkFont)
            fitsSystemWindows(isFitsSystemWindows)
        }.init()
    }

    /**
     * Sets [titleBarLayout] listeners
     */
    private fun setTitleBarListeners() {
        titleBarLayout.run {
            setLeftIconClickListener {
                onBackPressed()
            }
            setRightIconClickListener {
                onRightIconClick(it)
            }
            setRightTextClickListener {
                onRightTextClick(it)
            }
        }
    }

    open fun onNetStateChanged(netState: NetState) {

    }

    protected open fun onRightIconClick(view: View?) {

    }

    protected open fun onRightTextClick(view: View?) {

    }


    /**
     * Returns the resource id stored by setStatusBarColorRes, which only takes effect if called
     * before initStatusBar runs, for example in onInitialize.
     */
    protected open val statusBarColor: Int
        protected get() = statusBarColorRes

    /**
     * 是否适配系统窗口，默认适配
     *
     * @return true 适配；false 不适配
     */
    protected open val isFitsSystemWindows: Boolean
        protected get() = true

    /**
     * 状态栏字体是否黑色，默认黑色
     *
     * @return true 黑色；false 白色
     */
    protected open val isStatusBarDarkFont: Boolean
        protected get() = true

    /**
     * 初始化布局，添加标题栏，内容视图
     */
    private fun initTitleBar() {
        if (hasTitleBar()) {
            binding.vsBaseTitle.inflate()
            // The non-null assertion throws if the inflated stub has no view with the id
            // titleLayout.
            titleBarLayout = findViewById<TitleBarLayout>(R.id.titleLayout)!!
            setTitleBarListeners()
            if (!isFitsSystemWindows) {
                // 不适配系统窗口时，为标题栏添加状态栏高度的 padding
                titleBarLayout.setPadding(0, DialogUtils.getStatusBarHeight(this), 0, 0)
            }
        }
        // An index of -1 appends the content after the title bar, while 0 inserts it as the first
        // child of the base layout.
        var index = -1
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )

        //判断titleBar是否显示，若显示为contentView添加顶部与title的tob对齐，若隐藏则顶部与布局父View的top对齐
        if (hasTitleBar() && isTitleBarVisible()) {
            // When hasTitleBar is true but isTitleBarVisible is false, the else branch pins the
            // content to the parent top at index 0. The content is then drawn beneath the inflated
            // bar.
            params.topToBottom = R.id.titleLayout
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            index = 0
        }

        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // With MATCH_CONSTRAINT height and both top and bottom constrained, the content fills the
        // space between its top anchor and the parent bottom.
        binding.baseLayout.addView(contentBinding.root, index, params)
    }

    protected open fun isTitleBarVisible(): Boolean {
        return true
    }

    protected open fun hasTitleBar(): Boolean {
        return true
    }

    protected open fun setStatusBarColorRes(colorRes: Int) {
        statusBarColorRes = colorRes
    }

    /**
     * Sets left icon resource
     *
     * @param resId Res
     */
    fun setLeftIconRes(resId: Int) {
        // titleBarLayout is lateinit and set only when hasTitleBar is true; without it, these
        // setters throw UninitializedPropertyAccessException.
        titleBarLayout.setLeftImageRes(resId)
    }

    /**
     * Sets whether or not to show bottom line.
     *
     * @param visible Visible
     */
    fun setLineVisible(visible: Boolean) {
        titleBarLayout.setLineVisible(visible)
    }

    /**
     * Sets right icon resource
     *
     * @param resId Res
     */
    fun setRightIconRes(resId: Int) {
        titleBarLayout.setRightImageRes(resId)
    }

    /**
     * Sets right button text
     *
     * @param resId reg of text
     */
    fun setRightText(resId: Int) {
        titleBarLayout.setRightText(resId)
    }

    /**
     * Sets title.
     *
     * @param titleRes Title res
     */
    protected fun setTitleRes(@StringRes titleRes: Int) {
        setTitle(resources.getString(titleRes))
    }

    /**
     * Sets title.
     *
     * @param title Title
     */
    protected fun setTitle(title: String?) {
        titleBarLayout.setTitle(title)
    }


    /**
     * 初始化页面控件
     *
     * @param savedInstanceState SavedInstanceState
     */
    abstract fun initViews(savedInstanceState: Bundle?)

    open fun observeViewModel() {
        // Both observers are tied to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.loadingEvent.show.observe(this) { s: String -> showLoading(s) }
        viewModel.loadingEvent.dismiss.observe(this) { hideLoading() }
        // A String is shown as text and an Int is passed on as a resource id; values of any other
        // type produce no message.
        viewModel.messageEvent.observe(this) { o: Any ->
            if (o is String) showMessage(o) else if (o is Int) showMessageRes(o)
        }
    }

    /**
     * 初始化点击事件监听
     */
    abstract fun initListeners()

    /**
     * 初始化数据
     */
    abstract fun initData()


    /**
     * Only the loading events of these extra view models are wired up here; their messageEvent is
     * not observed.
     */
    protected fun observeViewModels(vararg viewModels: BaseViewModel) {
        for (viewModel in viewModels) {
            viewModel.loadingEvent.show.observe(this) { s: String ->
                showLoading(
                    s
                )
            }
            viewModel.loadingEvent.dismiss.observe(this) { hideLoading() }
        }
    }

    /**
     * 通过反射调用 ViewBinding 的 inflate 方法创建绑定
     */
    protected inline fun <reified T : ViewBinding> createBindingLazy(): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            // Calls the binding class's static inflate(LayoutInflater) with a null receiver. The
            // reified T keeps the class available at runtime, which is why this function is
            // inline.
            T::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as T
        }

    abstract fun showLoading(message: String= "Loading...")

    abstract fun hideLoading()

    /**
     * The default view argument is evaluated at call time, so contentBinding must already be
     * usable when the method is called.
     */
    abstract fun showMessage(message: String, view: View = contentBinding.root)

    abstract fun showMessageRes(resId: Int, view: View = contentBinding.root)

}
