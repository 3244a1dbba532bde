/*
 * Main screen that shows one of two pager pages, chosen only through the bottom navigation.
 */
package com.norvolix.feature.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.norvolix.feature.R
import com.norvolix.feature.base.BaseActivity
import com.norvolix.feature.databinding.ActivityMainBinding
import com.norvolix.feature.ui.adapter.MainFragmentAdapter
import com.norvolix.feature.viewmodel.MainViewModel
import kotlin.LazyThreadSafetyMode

class MainActivity : BaseActivity() {
    override fun initData() {

    }

    override val viewModel: MainViewModel by viewModels()

    override fun initViews(savedInstanceState: Bundle?) {
        contentBinding.viewPager.apply {
            // With swiping off, the page changes only through onBottomNavSelected.
            isUserInputEnabled = false
            adapter = MainFragmentAdapter(this@MainActivity)
        }
        contentBinding.navigationView.itemIconTintList = null // 禁用图标染色
        contentBinding.navigationView.setOnItemSelectedListener { onBottomNavSelected(it) }
    }

    private fun onBottomNavSelected(item: MenuItem): Boolean {
        // Home maps to page 0 and mine to page 1; any other id leaves the page as it is, but the
        // method still returns true, so the item shows as selected.
        when (item.itemId) {
            R.id.navigation_home -> contentBinding.viewPager.currentItem = 0
            R.id.navigation_mine -> contentBinding.viewPager.currentItem = 1

        }
        return true
    }

    override fun hasTitleBar(): Boolean {
        return false
    }


    /**
     * The binding is inflated on first access through contentBinding and reused afterwards; NONE
     * skips locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    override val contentBinding: ActivityMainBinding
        get() = binding
}
