package com.norvolix.base.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.norvolix.base.R
import com.norvolix.base.ext.util.toast
import com.norvolix.base.ext.util.toastRes
import com.norvolix.base.viewmodel.BaseViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base class for viewmodel based bottomsheet fragments.
 * Extend this class using the [BaseBottomSheetVmFragment] abstract class.
 */
abstract class BaseBottomSheetVmFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    private var themeResId = R.style.bottomSheetDialogDimEnable
    private var binding: VB? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Create a viewmodel object by extending [BaseViewModel]
     */
    protected abstract val viewModel: BaseViewModel

    /**
     * Create view bind object
     */
    abstract fun createBinding(): VB?

    protected fun getBehavior() = behavior


    protected open fun getThemeResId() = themeResId

    protected open fun setThemeResId(value: Int) {
        themeResId = value
    }

    protected fun setBehavior(behavior: BottomSheetBehavior<FrameLayout>?) {
        this.behavior = behavior
    }

    /**
     * @return view needs to bind
     */
    protected fun getBinding() = binding!!

    protected fun getBindingNullable() = binding

    protected fun setBinding(value: VB?) {
        binding = value
    }

    /**
     * Initialise your Bundle data
     */
    abstract fun initData(savedInstanceState: Bundle?)


    /**
     * Initialise views listeners
     */
    abstract fun initListeners()

    /**
     * Initialise your saved data.
     *
     * Called from [onViewCreated] with the saved instance state, which may be null.
     */
    abstract fun initSavedState(savedInstanceState: Bundle?)

    /**
     * Initialise view.
     */
    abstract fun initView()
    abstract fun showLoading(message: String = "Loading...")
    abstract fun hideLoading()

    /**
     * This needs a binding class with a static inflate(LayoutInflater); otherwise
     * getDeclaredMethod throws NoSuchMethodException.
     */
    protected inline fun <reified T : ViewBinding> inflateBinding(): T {
        val inflateMethod = T::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
        return inflateMethod.invoke(null, layoutInflater) as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set here, before the dialog is built, so a subclass changes it by
        // overriding getThemeResId() or by calling setThemeResId() before onCreate.
        setStyle(STYLE_NORMAL, getThemeResId())
        initData(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        createBinding().also {
            binding = it
        }
       // If createBinding() returns null, the fragment has no view.
       return binding?.root
    }



    override fun onDestroyView() {
        // The binding is cleared before super so it does not outlive the view; getBinding() throws
        // from here until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Keeps the soft keyboard hidden each time the sheet becomes visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // bottom sheet behavior set up:
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // This is null when the dialog is not a BottomSheetDialog; then no layout or behavior is
        // applied and getBehavior() stays null.
        val bottomSheet =
            bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            //setting fixed height and width programmatically other than match_parent:
            val ll = bottomSheet.layoutParams
            // The default -1 is MATCH_PARENT, and the default peekHeightFixed is -2
            // (WRAP_CONTENT).
            ll.width = width
            ll.height = peekHeightFixed

            //setting expanded initial height but considering custom peek height:
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            val peekHeight = peekHeight
            // With the default 0, or any other negative value, the behavior keeps its own peek
            // height; PEEK_HEIGHT_AUTO is the one negative value passed through.
            if (peekHeight > 0 || peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
                sheetBehavior.peekHeight = peekHeight
            }

            //setting top skipping-bottom sheet to be open initial height:
            sheetBehavior.state = bottomSheetState
            sheetBehavior.skipCollapsed = isSkipCollapsed

            //whether bottom sheet should be draggable or not
            sheetBehavior.isDraggable = isDraggable
            val callback = bottomSheetCallback
            if (callback != null) {
                sheetBehavior.addBottomSheetCallback(callback)
            }
            // This is only set once the sheet container has been found in onStart.
            behavior = sheetBehavior
        }
    }


    /**
     * Sets up the views, the view model observers and the listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state is restored before the views are set up, and observers are attached before
        // listeners can trigger view model work.
        initSavedState(savedInstanceState)
        initView()
        observeViewModel()
        initListeners()
    }

    open fun showResToast(resId:Int){
        resId.toastRes()
    }

    open fun showMessageToast(message:String){
        message.toast()
    }

    /**
     * Set the width of bottom sheet
     *
     * @return bottom sheet width.
     * default is -1 which represents MATCH_PARENT value of layout params
     */
    open val width: Int
        get() = -1

    /**
     * Specify if the dialog is draggable or not
     *
     * @return true for draggable else false
     */
    open val isDraggable: Boolean
        get() = true

    /**
     * @return peek height for collapsed state of bottom sheet behaviour.
     */
    open val peekHeight: Int
        get() = 0

    /**
     * @see BottomSheetBehavior.setSkipCollapsed
     */
    open val isSkipCollapsed: Boolean
        get() = true

    /**
     * @return state of bottom sheet initially. By default it's expanded
     * @see BottomSheetBehavior.STATE_EXPANDED
     */
    open val bottomSheetState: Int
        get() = BottomSheetBehavior.STATE_EXPANDED

    /**
     * Set fixed height other than MATCH_PARENT and WRAP_CONTENT
     *
     * This works together with [peekHeight]
     *
     *
     *
     * Example scenario:
     * val peekHeightFixed = 816
     * peekHeight = 400
     *
     * This will inflate bottom sheet with 816 px in height.
     * In collapsed state it'll hold a space of height 400 px only
     *
     *
     * @return give -2 for WRAP_CONTENT and any positive integer for custom fixed height.
     * Give -1 for MATCH_PARENT
     */
    open val peekHeightFixed: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * @see BottomSheetBehavior.addBottomSheetCallback
     */
    open val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback?
        get() = null


    private fun observeViewModel() {
        // Loading observers use the fragment lifecycle, not the view's. A posted loading message
        // must be non-null, or the !! throws.
        viewModel.loadingEvent.show.observe(this) { showLoading(it!!) }
        viewModel.loadingEvent.dismiss.observe(this) { hideLoading() }
        // messages arrive either as plain text or as a string resource id
        viewModel.messageEvent.observe(viewLifecycleOwner) {
            // Values that are neither String nor Int are ignored.
            when (it) {
                is String -> showMessageToast(it)
                is Int -> showResToast(it)
            }
        }
    }


    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
        super.onCancel(dialog)
    }


    fun showFragment(fragmentManager: FragmentManager?) {
        // A null manager shows nothing; the tag is the subclass's simple name.
        fragmentManager ?: return
        super.show(fragmentManager, javaClass.simpleName)
    }

}
