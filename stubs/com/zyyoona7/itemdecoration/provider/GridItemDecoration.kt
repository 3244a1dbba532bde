// Stand-in for com.zyyoona7.itemdecoration.provider.GridItemDecoration (RecyclerViewItemDecoration),
// which no registry serves here. Spaces the cells of a grid (a plain LinearLayoutManager counts as
// one column) by dividerSize px between columns and rows, and around the outside too with
// includeEdge(); the gaps are filled with the colour unless asSpace() was set.
package com.zyyoona7.itemdecoration.provider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Splits dividerSize across the columns so that each cell gets the same total. With size 12, 3
 * columns and includeEdge, the start/end insets are 12/4, 8/8 and 4/12, or 16 per cell. Without
 * edges they are 0/8, 4/4 and 8/0, or 8 per cell.
 */
class GridItemDecoration internal constructor(builder: Builder) : RecyclerView.ItemDecoration() {

    private val isSpace = builder.isSpace
    private val includeEdge = builder.includeEdge
    private val size = builder.dividerSize
    private val paint = Paint().apply { color = builder.color }

    fun addTo(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
        recyclerView.addItemDecoration(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || count == 0) return
        val manager = parent.layoutManager as? GridLayoutManager
        val spanCount = manager?.spanCount ?: 1
        val lookup = manager?.spanSizeLookup
        val spanIndex = lookup?.getSpanIndex(position, spanCount) ?: 0
        val spanSize = lookup?.getSpanSize(position) ?: 1
        val row = lookup?.getSpanGroupIndex(position, spanCount) ?: position
        val lastRow = lookup?.getSpanGroupIndex(count - 1, spanCount) ?: (count - 1)
        // Across the columns: each cell takes its share so every column keeps the same width.
        val start: Int
        val end: Int
        if (includeEdge) {
            start = size - spanIndex * size / spanCount
            end = (spanIndex + spanSize) * size / spanCount
        } else {
            start = spanIndex * size / spanCount
            end = size - (spanIndex + spanSize) * size / spanCount
        }
        val before = if (includeEdge && row == 0) size else 0
        val after = if (includeEdge || row != lastRow) size else 0
        if (manager?.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, start, after, end)
        } else {
            outRect.set(start, before, end, after)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (isSpace) return
        val offsets = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            getItemOffsets(offsets, child, parent, state)
            val l = (child.left - offsets.left).toFloat()
            val t = (child.top - offsets.top).toFloat()
            val r = (child.right + offsets.right).toFloat()
            val b = (child.bottom + offsets.bottom).toFloat()
            c.drawRect(l, t, child.left.toFloat(), b, paint)
            c.drawRect(child.right.toFloat(), t, r, b, paint)
            c.drawRect(child.left.toFloat(), t, child.right.toFloat(), child.top.toFloat(), paint)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), b, paint)
        }
    }

    class Builder {
        internal var isSpace = false
        internal var includeEdge = false
        internal var color = Color.TRANSPARENT
        internal var dividerSize = 0

        fun asSpace() = apply { isSpace = true }

        fun includeEdge() = apply { includeEdge = true }

        fun color(color: Int) = apply { this.color = color }

        fun dividerSize(size: Int) = apply { dividerSize = size }

        fun build() = GridItemDecoration(this)
    }
}
