/*
 * Loads the home page data and flattens it into one list of typed rows for display. load fetches
 * through launchRequest and publishes the result into homeData. buildItems turns a HomeModularBean
 * into banner, section-header and section-entry rows, and reports the refresh state through
 * refreshLiveData from BaseRefreshViewModel.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norvolix.base.ext.launchRequest
import com.norvolix.feature.repository.model.bean.HomeModularBean
import app.settings.HomeModularState
import app.settings.ViewFlags
import api.ApiClient
import state.LiveDataUtil
import state.Resource

class HomeModularViewModel : BaseRefreshViewModel() {

    val homeData = MutableLiveData<Resource<HomeModularBean>>()
    val modularItems = MutableLiveData<ArrayList<HomeModularState>>()

    fun load() {
        // On success only the raw bean is stored, so the rows are not built until buildItems is
        // called with that bean.
        launchRequest({ ApiClient.service.getHomeModular() }, { LiveDataUtil.setSuccess(homeData, it) }, {
            LiveDataUtil.setError(homeData, it)
            // A failed load ends the refresh as well; a successful one ends it in buildItems.
            refreshLiveData.value = ViewFlags(visible = false)
        })
    }

    // Item types: 1 = banners, 2 = section header, 3 = section entry
    fun buildItems(data: HomeModularBean) {
        val items = ArrayList<HomeModularState>()
        data.banners?.takeIf { it.isNotEmpty() }?.let { banners ->
            val bannerViewItem = HomeModularState()
            bannerViewItem.type = 1
            bannerViewItem.banners = banners

            items.add(bannerViewItem)
        }
        data.sections?.forEach {
            val mangaSection = it.mangaSection
            val sectionItems = mangaSection?.items
            // Sections whose type is not 1, or that have no items, add no rows at all, not even a
            // header.
            if (!sectionItems.isNullOrEmpty() && it.type == 1) {
                val sectionViewItem = HomeModularState()
                sectionViewItem.position = it.sectionId
                sectionViewItem.title = mangaSection?.title
                sectionViewItem.hasMore = mangaSection?.showMore == 1
                sectionViewItem.type = 2

                items.add(sectionViewItem)
                // At most six entries follow each header; for example, no banners and one type-1
                // section with 8 items give 7 rows: the header and 6 entries.
                sectionItems.take(6).forEach { bookItem ->
                    items.add(HomeModularState().apply { sectionItem = bookItem; type = 3 })
                }
            }
        }
        modularItems.value = items
        refreshLiveData.value = ViewFlags()
    }
}
