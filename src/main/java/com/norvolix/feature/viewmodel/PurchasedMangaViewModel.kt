/*
 * Requests the purchased-manga list from the API with a fixed count of 9 and publishes each
 * outcome to mangaList and the inherited refreshLiveData. Success and failure both write both
 * values, so observers get one update of each per finished request, with isRefresh telling a
 * refresh apart from a later page.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.settings.LoadResult
import app.settings.ViewFlags
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.network.AppException
import com.norvolix.feature.repository.model.bean.PurchasedMangaBean

class PurchasedMangaViewModel : BaseRefreshViewModel() {
    private val mangaList = MutableLiveData<LoadResult<PurchasedMangaBean.MangaItemBean>>()

    companion object {
        // Builds a failed LoadResult that carries the exception's errorMsg and no items, and marks
        // the refresh as unsuccessful.
        private fun handleError(
            isRefresh: Boolean,
            model: PurchasedMangaViewModel,
            error: AppException
        ) {
            val result = LoadResult<PurchasedMangaBean.MangaItemBean>(
                false, isRefresh,
                errMessage = error.errorMsg
            )
            model.mangaList.value = result
            model.refreshLiveData.value =
                ViewFlags(isRefresh, false)
        }
    }

    fun loadMangas(start: Int = 0, isRefresh: Boolean = true) {
        // start is forwarded unchanged, and the third ViewFlags argument is result.isNotEmpty, so
        // an empty page is reported apart from one with items.
        launchRequest({ ApiClient.service.getPurchasedManga(start, 9) }, { bean ->
            val result = LoadResult<PurchasedMangaBean.MangaItemBean>(
                true, isRefresh, bean.mangas
            )
            mangaList.value = result
            refreshLiveData.value =
                ViewFlags(isRefresh, true, result.isNotEmpty)
        }, { handleError(isRefresh, this,it) })

    }

    fun getMangaList(): MutableLiveData<LoadResult<PurchasedMangaBean.MangaItemBean>> =
        mangaList
}
