// Stand-in for com.zyyoona7.itemdecoration.provider.LinearItemDecoration (RecyclerViewItemDecoration),
// which no registry serves here. Leaves dividerSize px after each item (below it in a vertical list,
// right of it in a horizontal one), filled with the colour unless asSpace() was set.
package com.zyyoona7.itemdecoration.provider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reserves size px after every item except, with hideLastDivider(), the one at itemCount - 1.
 * Unless asSpace() was set, onDraw fills exactly that reserved strip with the paint colour.
 */
class LinearItemDecoration internal constructor(builder: Builder) : RecyclerView.ItemDecoration() {

    private val isSpace = builder.isSpace
    private val hideLastDivider = builder.hideLastDivider
    private val size = builder.dividerSize
    private val paint = Paint().apply { color = builder.color }

    fun addTo(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
        recyclerView.addItemDecoration(this)
    }

    private fun isVertical(parent: RecyclerView) =
        (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && !(hideLastDivider && position == count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return
        if (isVertical(parent)) outRect.bottom = size else outRect.right = size
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (isSpace) return
        val vertical = isVertical(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (vertical) {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    class Builder {
        internal var isSpace = false
        internal var hideLastDivider = false
        internal var color = Color.TRANSPARENT
        internal var dividerSize = 0

        fun asSpace() = apply { isSpace = true }

        fun hideLastDivider() = apply { hideLastDivider = true }

        fun color(color: Int) = apply { this.color = color }

        fun dividerSize(size: Int) = apply { dividerSize = size }

        fun build() = LinearItemDecoration(this)
    }
}
