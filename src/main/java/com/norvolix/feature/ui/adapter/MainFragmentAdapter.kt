/*
 * Supplies the two pages of the bottom tab pager, creating a new home feed fragment at position 0
 * and a MineFragment at position 1.
 */
package com.norvolix.feature.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norvolix.feature.ui.fragment.HomeModularFragment
import com.norvolix.feature.ui.fragment.MineFragment

/**
 * 描述：底部导航标签栏适配器
 */
class MainFragmentAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Any other position falls back to a home fragment, though the count keeps positions at 0
        // and 1.
        return when (position) {
            0 -> HomeModularFragment()
            1 -> MineFragment()
            else -> HomeModularFragment()
        }
    }

}
