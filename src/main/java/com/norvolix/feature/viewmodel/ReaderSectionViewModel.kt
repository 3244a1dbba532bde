/*
 * Loads a manga's sections and keeps the sort choice in two forms: a LiveData built from the
 * repository's sortByFlow and a plain sortIndex field. toggleSortIndex reads the field and writes
 * the opposite value to the repository inside viewModelScope. The LiveData then follows the
 * repository, while the field keeps its old value until setSortIndex is called.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.repository.SortPreferenceRepository
import com.norvolix.feature.repository.model.bean.GetSectionsBean
import kotlinx.coroutines.launch

class ReaderSectionViewModel(private val repository: SortPreferenceRepository) : BaseViewModel() {
    /**
     * Follows the repository's sortBy flow, which toggleSortIndex writes to.
     */
    private var sortIndexLiveData: LiveData<Int> = repository.sortByFlow.asLiveData()
    /**
     * Stays -1 until setSortIndex is called. toggleSortIndex treats any value other than 0 as 1.
     */
    private var sortIndex: Int = -1
    private var sections = MutableLiveData<GetSectionsBean>()
    fun getSections(): MutableLiveData<GetSectionsBean> = sections

    fun loadSections(mangaId: Int) {
        launchRequest({ ApiClient.service.getSections(mangaId) }, { bean -> sections.value = bean }, isShowDialog = true)
    }

    fun getSortIndex(): Int {
        return sortIndex
    }

    fun getSortIndexLiveData(): LiveData<Int> {
        return sortIndexLiveData
    }

    /**
     * Replacing the object leaves observers of the previous sections LiveData without further
     * updates from loadSections.
     */
    fun setSections(sections: MutableLiveData<GetSectionsBean>) {
        this.sections = sections
    }

    fun setSortIndex(sortIndex: Int) {
        this.sortIndex = sortIndex
    }

    fun setSortIndexLiveData(liveData: LiveData<Int>) {
        sortIndexLiveData = liveData
    }

    /**
     * Only the repository is written here. sortIndex changes only through setSortIndex.
     */
    fun toggleSortIndex() {
        viewModelScope.launch {
            // For example, sortIndex 0 writes 1, and sortIndex -1 or 1 writes 0.
            val newIndex = if (getSortIndex() == 0) 1 else 0
            repository.setSortBy(newIndex)
        }
    }

}
