package com.norvolix.feature.repository

import app.settings.UserSettingItem
import com.norvolix.base.BaseAppHolder
import com.norvolix.base.ext.util.LogUtils
import com.norvolix.feature.R
import com.norvolix.feature.repository.db.dao.UserDao
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SettingsRepository(userDao: UserDao) : UserRepository(userDao) {

    /**
     * Built once per instance, so the version name is read at construction. Exposed read-only; the
     * list changes only through the backing MutableStateFlow.
     */
    val items: StateFlow<ArrayList<UserSettingItem>> = MutableStateFlow<ArrayList<UserSettingItem>>(
        arrayListOf(
            UserSettingItem(2, R.string.title_purchased),
            UserSettingItem(11, R.string.terms_service),
            UserSettingItem(12, R.string.privacy_policy),
            UserSettingItem(5, R.string.user_mine_setting),
            UserSettingItem(13, R.string.clear_cache),
            UserSettingItem(14, R.string.version, false, AppUtils.getAppVersionName())
        )
    )

    suspend fun clearCache() {
        // Recursive deletion of both cache directories runs on the IO dispatcher, off the caller's
        // thread.
        withContext(Dispatchers.IO) {
            FileUtils.delete(BaseAppHolder.getApplication().cacheDir)
            FileUtils.delete(BaseAppHolder.getApplication().externalCacheDir)
        }
    }

    suspend fun getCacheSize(): String {
        return withContext(Dispatchers.IO) {
            val cacheSize = FileUtils.getLength(BaseAppHolder.getApplication().cacheDir)
            val externalCacheSize = FileUtils.getLength(BaseAppHolder.getApplication().externalCacheDir)
            // Sums both directories and formats with two decimals, for example 1536 bytes gives
            // "1.50KB". apply logs and returns the same string.
            ConvertUtils.byte2FitMemorySize(cacheSize.plus(externalCacheSize), 2).apply {
                LogUtils.log("cacheSize: $cacheSize, externalCacheSize: $externalCacheSize, size: $this")
            }
        }
    }

}
