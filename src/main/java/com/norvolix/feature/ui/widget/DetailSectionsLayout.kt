/*
 * Shows the chapter list as a five-column grid overlay. init inflates the binding, sets up a
 * spaced grid, and makes the space view dismiss the overlay. showSections fills the title, update
 * time and adapter from a GetSectionsBean, then makes the overlay visible. The chosen order is
 * stored in descending so callers can read it back. onTouchEvent consumes every touch so nothing
 * under the overlay reacts.
 */
package com.norvolix.feature.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.norvolix.base.ext.util.DimensionUtil
import com.norvolix.feature.R
import com.norvolix.feature.databinding.DetailLayoutSectionsBinding
import com.norvolix.feature.repository.model.bean.GetSectionsBean
import com.norvolix.feature.ui.adapter.DetailSectionAdapter
import com.zyyoona7.itemdecoration.RecyclerViewDivider
import com.zyyoona7.itemdecoration.provider.GridItemDecoration

class DetailSectionsLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The context is cast to Activity, so creating this view with any other context throws
     * ClassCastException. The binding is inflated without a parent and attached in init.
     */
    private var binding: DetailLayoutSectionsBinding =
        DetailLayoutSectionsBinding.inflate((context as Activity).layoutInflater)

    init {
        addView(binding.root)
        binding.recyclerView.let { rv ->
            rv.isNestedScrollingEnabled = false
            rv.setHasFixedSize(true)
            rv.layoutManager = GridLayoutManager(context, 5)
            val divider: GridItemDecoration = RecyclerViewDivider.grid()
                .asSpace()
                .dividerSize(DimensionUtil.getDimensionPixelSize(R.dimen.dp_5))
                .build()
            divider.addTo(rv)
        }
        // Tapping the space area hides the whole layout.
        binding.space.setOnClickListener {
            visibility = View.GONE
        }
    }

    private var descending = false

    fun isDescending() = descending

    @SuppressLint("SetTextI18n")
    fun showSections(data: GetSectionsBean?, mangaId: Int?, isDesc: Boolean) {
        // Null data or a null mangaId returns early, leaving the visibility and the previous
        // content unchanged.
        if (data == null ||
            mangaId == null
        ) return
        visibility = View.VISIBLE
        descending = isDesc
        // A null mangaSections list makes the title read "Chapters null".
        binding.tvTitle.text = "Chapters ${data.mangaSections?.size}"
        binding.tvTime.text = "Updated：${data.mangaNewestTime}"
        // When mangaSections is null, no new adapter is set and the previous adapter stays in
        // place.
        data.mangaSections?.let {
            binding.recyclerView.adapter = DetailSectionAdapter(
                context as AppCompatActivity,
                if (isDesc) it else it.reversed(),
                mangaId,
                data.payedList
            )
        }
    }

    fun getViewBinding(): DetailLayoutSectionsBinding {
        return binding
    }

    /**
     * Only the reference is replaced. The new binding's root is not added to this layout, and the
     * old root stays on screen.
     */
    fun setViewBinding(binding: DetailLayoutSectionsBinding) {
        this.binding = binding
    }

    /**
     * Changes the flag without reordering the list already shown.
     */
    fun setDesc(desc: Boolean) {
        descending = desc
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
