// Stand-in for RecyclerViewDivider (com.zyyoona7 RecyclerViewItemDecoration), which no registry
// serves here. linear() and grid() give builders for spacing / coloured-line item decorations.
package com.zyyoona7.itemdecoration

import com.zyyoona7.itemdecoration.provider.GridItemDecoration
import com.zyyoona7.itemdecoration.provider.LinearItemDecoration

class RecyclerViewDivider {

    companion object {
        @JvmStatic
        fun linear() = LinearItemDecoration.Builder()

        @JvmStatic
        fun grid() = GridItemDecoration.Builder()
    }
}
