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
     * Follows the repository's sortBy flow, which toggleReadMode writes to.
     */
    private var sectionIndexLiveData: LiveData<Int> = repository.sortByFlow.asLiveData()
    /**
     * Stays -1 until setReadMode is called. toggleReadMode treats any value other than 0 as 1.
     */
    private var readMode: Int = -1
    private var sections = MutableLiveData<GetSectionsBean>()
    fun getSections(): MutableLiveData<GetSectionsBean> = sections

    fun loadSections(mangaId: Int) {
        launchRequest({ ApiClient.service.getSections(mangaId) }, { bean -> sections.value = bean }, isShowDialog = true)
    }

    fun getReadMode(): Int {
        return readMode
    }

    fun getSectionIndexLiveData(): LiveData<Int> {
        return sectionIndexLiveData
    }

    /**
     * This replaces the object. Observers of the old one will not see later loadSections results.
     */
    fun setSections(sections: MutableLiveData<GetSectionsBean>) {
        this.sections = sections
    }

    fun setReadMode(readMode: Int) {
        this.readMode = readMode
    }

    fun setSectionIndexLiveData(liveData: LiveData<Int>) {
        sectionIndexLiveData = liveData
    }

    /**
     * Only the repository is written here. readMode changes only through setReadMode.
     */
    fun toggleReadMode() {
        viewModelScope.launch {
            val newMode = if (getReadMode() == 0) 1 else 0
            repository.setSortBy(newMode)
        }
    }

}
