/*
 * Stores one sort index per sortType in a Preferences DataStore, exposes it as a flow and writes
 * it with setSortBy.
 */
package com.norvolix.feature.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.norvolix.feature.ext.get
import com.norvolix.feature.ext.putPreference

/**
 * 排序偏好持久化 Repository
 *
 * 职责：
 * - 通过 [DataStore]（[Preferences Keys]）持久化用户的排序选择
 */
class SortPreferenceRepository(private val dataStore: DataStore<Preferences>, sortType: Int) {
    /**
     * The key includes sortType, so sortType 2 uses "reader_sort_by_2" and instances for different
     * types never share a value.
     */
    private val sortByKey = intPreferencesKey("reader_sort_by_$sortType")


    /**
     * Emits -1 until an index has been saved.
     */
    val sortByFlow = dataStore.get(key = sortByKey, default = -1)

    suspend fun setSortBy(index: Int) {
        putPreference(dataStore, sortByKey, index)
    }
}
