/*
 * Shows a bottom sheet of one manga's sections, either as a list or as a five-column grid, with a
 * control that flips between two orders. The start function puts mangaId and sectionId into the
 * arguments, initData reads them, initListeners asks the view model to load sections, and the
 * observers set up in initView bind the result and react to sort changes. The sort index lives in
 * a view model built with a SortPreferenceRepository for this mangaId. Item taps, sheet state
 * changes and cancel are all posted to sectionSheetEvent on the shared event view model.
 */
package com.norvolix.feature.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import com.norvolix.feature.ServiceLocator
import com.norvolix.feature.base.BaseBottomSheetFragment
import com.norvolix.feature.databinding.ReaderSectionDialogBinding
import com.norvolix.feature.ext.dataStore
import com.norvolix.feature.repository.SortPreferenceRepository
import com.norvolix.feature.repository.model.bean.GetSectionsBean
import com.norvolix.feature.ui.adapter.BaseSectionAdapter
import com.norvolix.feature.ui.adapter.ReaderSectionGridAdapter
import com.norvolix.feature.ui.adapter.ReaderSectionListAdapter
import com.norvolix.feature.viewmodel.ReaderSectionViewModel
import app.settings.IndexRange
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import kotlin.reflect.full.primaryConstructor
import com.norvolix.base.ext.util.DialogUtils

class ReaderSectionDialog : BaseBottomSheetFragment<ReaderSectionDialogBinding>() {

    /**
     * Created on first access, so the factory captures mangaId as it is at that moment; the first
     * access must come after initData or the repository gets -1.
     */
    override val viewModel: ReaderSectionViewModel by viewModels { createViewModelFactory() }

    private var listAdapter: ReaderSectionListAdapter? = null

    private var gridAdapter: ReaderSectionGridAdapter? = null

    /**
     * Points at whichever adapter bindSections created last; sorting and tap handling go only
     * through this field.
     */
    private var sectionAdapter: BaseSectionAdapter? = null

    private val binding get() = getBinding()

    /**
     * Calls the binding's static inflate(LayoutInflater) through Java reflection, so the receiver
     * passed to invoke is null.
     */
    override fun createBinding(): ReaderSectionDialogBinding =
        ReaderSectionDialogBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ReaderSectionDialogBinding

    private var mangaId: Int = -1
    private var sectionId = -1
    private var themeResId = R.style.bottomSheetDialogDimDisable
    override fun setThemeResId(themeResId: Int) {
        this.themeResId = themeResId
    }

    override fun getThemeResId() = themeResId

    /**
     * Both observers are tied to the fragment's lifecycle; sorting and binding run only when the
     * view model emits.
     */
    override fun initView() {
        viewModel.getSortIndexLiveData().observe(this) {
            onSortChanged(it)
        }
        viewModel.getSections().observe(this) {
            bindSections(it)
        }
        binding.apply {
            createSortClickListener().let {
                updateDescText.setOnClickListener(it)
                sortIcon.setOnClickListener(it)
            }
        }
    }

    private fun createSortClickListener(): View.OnClickListener = View.OnClickListener {
        onSortClick(it)
    }

    private fun onSortChanged(index: Int) {
        applySort(index)
    }

    /**
     * The title is one of two fixed labels chosen by mangaIsOver == 1, followed by the section
     * count in parentheses only when mangaSections is non-null.
     */
    private fun bindSections(bean: GetSectionsBean) {
        val titleText =
            StringBuilder(if ((bean.mangaIsOver == 1)) "已完结" else "连载中").also { builder ->
                bean.mangaSections?.let { builder.append("（").append(it.size).append("话）") }
            }.toString()
        binding.titleText.text = titleText
        // Placeholder text; applySort below replaces it whenever the chosen index is 0 or 1.
        binding.updateDescText.text = "ASC"
        // Only decides the order when no sort index is stored yet.
        val isLock = bean.isPay == 1 && bean.authority != 0
        // showListType 2 gets a linear list with an 8dp top margin and a transparent 16dp divider;
        // any other value gets the grid.
        if (bean.showListType == 2) {
            binding.recyclerView.apply {
                (layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    DimensionUtil.getDimensionPixelSize(R.dimen.dp_8)
                layoutManager = LinearLayoutManager(context)
                adapter =
                    ReaderSectionListAdapter(requireActivity(), sectionId, bean.payedList).also {
                        listAdapter = it
                        sectionAdapter = it
                    }
                RecyclerViewDivider.linear()
                    .color(DimensionUtil.getColor(R.color.color_transparent))
                    .dividerSize(DimensionUtil.getDimensionPixelSize(R.dimen.dp_16))
                    .build().addTo(this)
            }
        } else {
            binding.recyclerView.apply {
                layoutManager = GridLayoutManager(context, 5)
                adapter = ReaderSectionGridAdapter(
                    requireActivity(),
                    sectionId,
                    bean.payedList
                ).also {
                    gridAdapter = it
                    sectionAdapter = it
                }
            }
        }
        // With no stored index (-1), isPay 1 and authority 3 give isLock true, so index 0 is
        // applied and the list is shown reversed; isPay 0 gives index 1 and the list is shown as
        // loaded.
        applySort(if (viewModel.getSortIndex() != -1) viewModel.getSortIndex() else if (isLock) 0 else 1)
        // A tap sends the hidden state with the tapped section's id, or -1 if the position has no
        // item, then closes the sheet.
        sectionAdapter?.setOnItemClickListener { _, _, p ->
            ServiceLocator.getEventViewModel().sectionSheetEvent.value =
                IndexRange(BottomSheetBehavior.STATE_HIDDEN, sectionAdapter?.getItem(p)?.sectionId ?: -1)
            dismiss()
        }
    }

    private fun onSortClick(view: View) {
        // The order is not applied here. It changes when sortIndexLiveData emits and the
        // observer in initView runs.
        viewModel.toggleSortIndex()
    }

    /**
     * The index is stored before the range check, so a value other than 0 or 1 is still saved but
     * changes neither the label, the icon nor the list.
     */
    private fun applySort(index: Int) {
        viewModel.setSortIndex(index)
        // Reads the latest loaded value directly; before the first load it is null and only the
        // label and icon change.
        val list = viewModel.getSections().value?.mangaSections
        when (index) {
            0 -> {
                binding.updateDescText.setText(R.string.list_order_increase)
                binding.sortIcon.setImageResource(R.drawable.reader_section_sort_up)
            }

            1 -> {
                binding.updateDescText.setText(R.string.list_order_decrease)
                binding.sortIcon.setImageResource(R.drawable.reader_section_sort_down)
            }

            else -> return
        }
        // For a loaded [s1, s2, s3], index 0 sets [s3, s2, s1] and index 1 sets [s1, s2, s3]; an
        // empty or null list leaves the adapter's contents untouched.
        if (!list.isNullOrEmpty()) {
            when (index) {
                0 -> {
                    sectionAdapter?.setList(
                        list.reversed()
                    )
                }

                1 -> {
                    sectionAdapter?.setList(list)
                }
            }
        }
    }

    /**
     * The sheet opens collapsed, at peekHeight.
     */
    override val bottomSheetState get() = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Each read of this property builds a new callback object.
     */
    override val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback get() {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every state change is posted, not only hidden; the expanded state uses one
                // background drawable and all other states use another.
                ServiceLocator.getEventViewModel().sectionSheetEvent.value =
                    IndexRange(newState)
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding.root.setBackgroundResource(R.drawable.shape_ffffff)
                } else {
                    binding.root.setBackgroundResource(R.drawable.shape_ffffff_top_r24)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

        }
    }

    /**
     * Posts the hidden state without a section id; only a tap in bindSections supplies one.
     */
    override fun onCancel(dialog: DialogInterface) {
        ServiceLocator.getEventViewModel().sectionSheetEvent.value =
            IndexRange(BottomSheetBehavior.STATE_HIDDEN)
        DialogUtils.resetDialogState(this, dialog as Dialog)
        super.onCancel(dialog)
    }

    override val peekHeightFixed: Int get() {
        // With a 2000px screen and a 100px status bar this is (1900 × 0.8) = 1520px.
        return ((DimensionUtil.getScreenHeight() - DialogUtils.getStatusBarHeight(this)) * 0.8f).toInt()
    }

    override val peekHeight: Int get() {
        // Same base as peekHeightFixed at 55%: 1900 × 0.55 = 1045px.
        return ((DimensionUtil.getScreenHeight() - DialogUtils.getStatusBarHeight(this)) * 0.55F).toInt()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing arguments fall back to -1 for both ids.
        mangaId = arguments?.getInt("mangaId", -1) ?: -1
        sectionId = arguments?.getInt("sectionId", -1) ?: -1
    }

    /**
     * The result is not used here; it arrives through the sections observer registered in
     * initView.
     */
    override fun initListeners() {
        viewModel.loadSections(
            mangaId
        )
    }

    override fun initSavedState(savedInstanceState: Bundle?) {
        // Hides the status bar on the dialog's own window; does nothing if the dialog or window is
        // null.
        dialog?.window?.let { ImmersionBar.hideStatusBar(it) }
    }

    /**
     * Builds only ReaderSectionViewModel, passing the repository as the single argument of its
     * Kotlin primary constructor; any other requested class throws IllegalArgumentException.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val repository = SortPreferenceRepository(
            requireActivity().dataStore,
            mangaId
        )
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(ReaderSectionViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                return ReaderSectionViewModel::class.primaryConstructor?.call(repository) as T
            }
        }
    }

    companion object {

        /**
         * The sheet is shown through the activity's supportFragmentManager, so the arguments set
         * here are what initData reads later.
         */
        fun start(activity: FragmentActivity, mangaId: Int, sectionId: Int) {
            ReaderSectionDialog().apply {
                arguments = bundleOf(
                    "mangaId" to mangaId,
                    "sectionId" to sectionId,
                )
            }.showFragment(activity.supportFragmentManager)
        }

    }
}
