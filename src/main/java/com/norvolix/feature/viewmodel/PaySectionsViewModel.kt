/*
 * Holds the manga and chapter ids chosen for a purchase and publishes chapter status and purchase
 * results as LiveData. Callers set the ids through setMangaId and setChapterId before calling
 * loadPurchase, which reads them; both ids stay 0 if never set. Observers get the copyLiveData
 * wrappers of the private mutable sources, and setChapterStatus writes the chapter status source
 * directly.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.ext.copyLiveData
import com.norvolix.feature.repository.model.bean.ChapterStatusBean
import com.norvolix.feature.repository.model.bean.PurchaseChapterResultBean

class PaySectionsViewModel : BaseViewModel() {
    private var mangaId: Int = 0
    private val chapterStatusData = MutableLiveData<ChapterStatusBean>()
    private val chapterStatusLiveData = chapterStatusData.copyLiveData()
    private val purchaseResultData = MutableLiveData<PurchaseChapterResultBean>()
    private val purchaseResultLiveData = purchaseResultData.copyLiveData()
    private var chapterId: Int = 0


    fun getChapterId(): Int = chapterId

    fun getMangaId() =mangaId
    fun getChapterStatus(): LiveData<ChapterStatusBean> {
        return chapterStatusLiveData
    }

    fun getPurchaseResult(): LiveData<PurchaseChapterResultBean> {
        return purchaseResultLiveData
    }

    fun loadPurchase() {
        // One chapter is sent, wrapped in a one-element array; on success the bean goes to
        // purchaseResultData, whose wrapper getPurchaseResult returns.
        launchRequest({ ApiClient.service.purchaseChapters(getMangaId(), intArrayOf(getChapterId())) }, { bean ->
            purchaseResultData.value = bean
        }, isShowDialog = true)
    }

    fun setChapterId(chapterId: Int) {
        this.chapterId = chapterId
    }
    fun setMangaId(id:Int) {
        this.mangaId =id
    }
    fun setChapterStatus(data: ChapterStatusBean) {
        chapterStatusData.value = data
    }

}
