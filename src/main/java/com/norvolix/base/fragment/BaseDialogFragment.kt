/*
 * Shows a dialog whose content comes from a view binding supplied by a subclass, along with a view
 * model whose loading and message events drive the UI. onCreateView creates the binding and passes
 * its root to onViewReady. It then runs initListeners, initView, the view-model observers and
 * initData, in that order, before returning the root. onStart sizes and positions the dialog
 * window from the getWidth, getHeight and getGravity overrides. The binding is held only from
 * onCreateView until onDestroyView, so getBinding throws outside that span.
 */
package com.norvolix.base.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.norvolix.base.ext.util.toast
import com.norvolix.base.ext.util.toastRes
import com.norvolix.base.viewmodel.BaseViewModel

/**
 * Base class for viewmodel based fragments.
 * Extend this class using the [BaseDialogFragment] abstract class.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /**
     * Create a viewmodel object by extending [BaseViewModel]
     */
    protected abstract val viewModel: BaseViewModel

    /**
     * Create view bind object
     */
    abstract fun createBinding(): VB?

    /**
     * @return view needs to bind
     */
    protected fun getBinding() = binding!!


    private var binding: VB? = null
    protected fun getBindingNullable() = binding
    protected fun setBinding(value: VB?) {
        binding = value
    }


    /**
     * Initialise your views data
     */
    protected abstract fun initData()


    open fun showResToast(resId: Int) {
        resId.toastRes()
    }

    open fun showMessageToast(message: String) {
        message.toast()
    }


    open fun showLoading(message: String = "Loading...") {}
    open fun hideLoading() {}


    protected open fun getGravity() = Gravity.CENTER

    protected open fun getHeight() = FrameLayout.LayoutParams.WRAP_CONTENT

    protected open fun getWidth() = FrameLayout.LayoutParams.WRAP_CONTENT

    /**
     * Calls the binding class's static inflate(LayoutInflater) by reflection, so the root is
     * inflated without a parent container; reified T is what makes T::class.java available here.
     */
    protected inline fun <reified T : ViewBinding> inflateBinding(): T {
        val inflateMethod = T::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
        return inflateMethod.invoke(null, layoutInflater) as T
    }

    /**
     * Initialise all your listeners
     */
    protected open fun initListeners() {}

    /**
     * Initialise all your views
     */
    protected open fun initView() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 lets DialogFragment pick a theme matching STYLE_NO_TITLE, so the dialog has no
        // title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding()
        val root = binding?.root
        // When createBinding returns null, onViewReady is skipped but the init hooks below still
        // run.
        root?.let { onViewReady(it) }
        initListeners()
        initView()
        observeViewModel()
        initData()
        return root
    }

    /**
     * Called from [onCreateView] with the inflated root view.
     */
    protected open fun onViewReady(view: View) {

    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val attributes = attributes
            // A zero size falls back to WRAP_CONTENT: getWidth() returning 0 gives -2, while
            // MATCH_PARENT (-1) or a pixel value such as 600 passes through unchanged.
            attributes.width = if (getWidth() != 0) getWidth() else FrameLayout.LayoutParams.WRAP_CONTENT
            attributes.height = if (getHeight() != 0) getHeight() else FrameLayout.LayoutParams.WRAP_CONTENT
            attributes.gravity = getGravity()
            // A transparent window background means only the bound layout's own background is
            // drawn.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }


    private fun observeViewModel() {
        // Loading events are observed with the fragment as owner, so they outlive the view, while
        // messages use viewLifecycleOwner and stop at onDestroyView.
        viewModel.loadingEvent.show.observe(this) { showLoading(it!!) }
        viewModel.loadingEvent.dismiss.observe(this) { hideLoading() }
        // messages arrive either as plain text or as a string resource id
        viewModel.messageEvent.observe(this.viewLifecycleOwner) {
            // Payloads that are neither String nor Int are ignored.
            when (it) {
                is String -> showMessageToast(it)
                is Int -> showResToast(it)
            }
        }
    }

    /**
     * The concrete subclass's simple name becomes the fragment tag, so findFragmentByTag can
     * locate the dialog by that name.
     */
    fun showFragment(fragmentManager: FragmentManager) = show(fragmentManager, javaClass.simpleName)


}
