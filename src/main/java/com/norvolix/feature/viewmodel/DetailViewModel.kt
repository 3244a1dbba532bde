/*
 * Loads a manga's detail and section list into LiveData. Detail loading prefers a disk-cached bean
 * and revalidates it by fetching only the sections and comparing version strings. When the
 * versions differ, it reloads the full detail with the cached version and stores the new bean on
 * disk.
 */
package com.norvolix.feature.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import com.norvolix.base.ext.launchLiveData
import com.norvolix.base.ext.launchRequest
import com.norvolix.base.viewmodel.BaseViewModel
import com.norvolix.feature.repository.model.bean.GetDetailBean
import com.norvolix.feature.repository.model.bean.GetRecommendBean
import com.norvolix.feature.repository.model.bean.GetSectionsBean
import com.blankj.utilcode.util.CacheDiskStaticUtils
import state.LiveDataUtil
import state.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailViewModel : BaseViewModel() {

    /**
     * Observers receive success or error Resource values posted through LiveDataUtil.
     */
    var detailLiveData = MutableLiveData<Resource<GetDetailBean>>()
    var sectionsLiveData = MutableLiveData<Resource<GetSectionsBean>>()
    var recommendLiveData = MutableLiveData<Resource<GetRecommendBean>>()

    fun loadDetail(mangaId: Int, forceNetwork: Boolean = false) {
        val cacheKey = "activity_manga_detail$mangaId"
        val cache = CacheDiskStaticUtils.getSerializable(cacheKey) as? GetDetailBean
        // Empty when nothing is cached, so any returned version differs and the fetched bean is
        // always written to disk.
        val version = cache?.mangaDetailVersion ?: ""
        if (!forceNetwork && cache != null) {
            // 使用缓存的详情，仅重新拉取章节列表校验版本
            launchRequest({ ApiClient.service.getSections(mangaId) },
                success = { sections ->
                    cache.mergeSectionsBean(sections)
                    if (sections.mangaDetailVersion == cache.mangaDetailVersion) {
                        // The merge with fresh sections happens in memory only, so the disk copy
                        // keeps its old sections.
                        LiveDataUtil.setSuccess(detailLiveData, cache)
                    } else {
                        // 版本号变化：重新请求完整详情
                        loadDetail(mangaId, forceNetwork = true)
                    }
                },
                error = { LiveDataUtil.setError(detailLiveData, it) })
        } else {
            // Also reached from a version mismatch, so that cached version is sent with the
            // request.
            launchRequest({ ApiClient.service.getDetail(mangaId, version) },
                success = {
                    if (version != it.mangaDetailVersion) {
                        // 在 IO 线程写入缓存
                        withContext(Dispatchers.IO) {
                            CacheDiskStaticUtils.put(cacheKey, it)
                        }
                    }
                    LiveDataUtil.setSuccess(detailLiveData, it)
                },
                error = { LiveDataUtil.setError(detailLiveData, it) })
        }
    }

    fun loadSections(mangaId: Int) {
        // This section fetch is separate from the one used to revalidate the cached detail.
        launchLiveData({ ApiClient.service.getSections(mangaId) }, sectionsLiveData, isShowDialog = true)
    }
}
