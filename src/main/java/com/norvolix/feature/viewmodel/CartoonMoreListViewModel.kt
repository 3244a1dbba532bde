/*
 * Requests one page of a section's cartoons and publishes two values on each response. The list or
 * error goes to cartoonLiveData, and matching ViewFlags go to refreshLiveData.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.settings.LoadResult
import app.settings.ViewFlags
import com.norvolix.base.ext.launchRequest
import com.norvolix.feature.repository.model.bean.CartoonMoreListBean

class CartoonMoreListViewModel : BaseRefreshViewModel() {
    val cartoonLiveData = MutableLiveData<LoadResult<CartoonMoreListBean.CartoonBean>>()

    /**
     * isRefresh is copied into both LoadResult.loaded and ViewFlags.enabled on success and on
     * failure.
     */
    fun loadCartoons(sectionId: Int, start: Int, limit: Int, isRefresh: Boolean = true) {
        val map = hashMapOf(
            "sectionId" to sectionId,
            "start" to start,
            "limit" to limit
        )
        launchRequest({ ApiClient.service.getCartoonMoreList(map) }, {
            val result = LoadResult(
                success = true,
                loaded = isRefresh,
                data = it.mangas
            )
            // The list is set before the flags, so observers of the list are notified first.
            cartoonLiveData.value = result
            // clickable follows result.isNotEmpty, so a page with no mangas gives clickable false.
            refreshLiveData.value =
                ViewFlags(
                    enabled = isRefresh,
                    visible = true,
                    clickable = result.isNotEmpty
                )
        }, {
            val result = LoadResult<CartoonMoreListBean.CartoonBean>(
                success = false,
                loaded = isRefresh,
                errMessage = it.errorMsg
            )
            cartoonLiveData.value = result
            // On failure, visible is false and clickable is not passed.
            refreshLiveData.value =
                ViewFlags(
                    enabled = isRefresh,
                    visible = false
                )
        })
    }
}
