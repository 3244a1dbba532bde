/*
 * Holds reader screen state for one chapter. loadChapter fetches the chapter through the
 * repository and publishes either a locked chapter's id and title or the built page entities with
 * their first entry. Speed and brightness are read from repository flows as LiveData and written
 * back in viewModelScope.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.repository.ReaderRepository
import com.norvolix.feature.repository.model.entity.ReaderMangaItemEntity
import kotlinx.coroutines.launch

class ReaderViewModel(private val repository: ReaderRepository) : BaseViewModel() {
    val chapterTitle = MutableLiveData<Pair<Int, String>>()
    val chapterList = MutableLiveData<ArrayList<ReaderMangaItemEntity>>()
    val mangaItem = MutableLiveData<ReaderMangaItemEntity>()
    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val speedLive: LiveData<Int> = repository.autoReadSpeedFlow.asLiveData()
    val brightnessLive: LiveData<Int> = repository.brightnessFlow.asLiveData()

    fun loadChapter(mangaId: Int, sectionId: Int) {
        launchRequest({ repository.fetchChapter(mangaId, sectionId) }, { data ->
            // Paid chapter that has not been bought yet: report its id and title instead of the pages
            if (data.isPay == 1 && data.hasPayed == 0 && data.authority and 1 == 1) {
                // The authority test reads as (authority and 1) == 1, so only the lowest bit
                // counts: 3 passes, 2 does not.
                chapterTitle.value = data.mangaSectionId to (data.mangaSectionName + " " + data.mangaSectionTitle)
            } else {
                val entities = repository.buildEntities(data)
                // On an empty result mangaItem keeps its old value, but chapterList is still set
                // to the empty list.
                if (entities.isNotEmpty()) {
                    mangaItem.value = entities.first()
                }
                chapterList.value = entities
            }
        }, error = { }, true)
    }

    fun setSpeed(speed: Int) {
        viewModelScope.launch { repository.setAutoReadSpeed(speed) }
    }

    fun setBrightness(brightness: Int) {
        viewModelScope.launch { repository.setBrightness(brightness) }
    }
}
