/*
 * Supplies the fixed list of settings menu entries and measures or clears the app's internal and
 * external cache directories; saveUser comes from UserRepository. Both cache operations run on
 * Dispatchers.IO, so callers can suspend on them from the main thread.
 */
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
     * Exposed as a read-only StateFlow whose list is never replaced in this class; the version
     * entry is the only one built with extra arguments, false and the current app version name.
     */
    val items: StateFlow<ArrayList<UserSettingItem>> = MutableStateFlow<ArrayList<UserSettingItem>>(
        arrayListOf(
            UserSettingItem(UserSettingItem.TYPE_SHOP, R.string.title_purchased),
            UserSettingItem(UserSettingItem.TYPE_TERMS, R.string.terms_service),
            UserSettingItem(UserSettingItem.TYPE_PRIVACY, R.string.privacy_policy),
            UserSettingItem(UserSettingItem.TYPE_SETTING, R.string.user_mine_setting),
            UserSettingItem(UserSettingItem.TYPE_CLEAR_CACHE, R.string.clear_cache),
            UserSettingItem(UserSettingItem.TYPE_VERSION, R.string.version, false, AppUtils.getAppVersionName())
        )
    )

    suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            // Whole cache directories are passed to FileUtils.delete, internal first and then
            // external.
            FileUtils.delete(BaseAppHolder.getApplication().cacheDir)
            FileUtils.delete(BaseAppHolder.getApplication().externalCacheDir)
        }
    }

    suspend fun getCacheSize(): String {
        return withContext(Dispatchers.IO) {
            val cacheSize = FileUtils.getLength(BaseAppHolder.getApplication().cacheDir)
            val externalCacheSize = FileUtils.getLength(BaseAppHolder.getApplication().externalCacheDir)
            // The two byte counts are summed and formatted with two decimals in a fitting unit,
            // for example 1536 bytes becomes "1.50KB"; apply logs the raw counts and returns the
            // same string.
            ConvertUtils.byte2FitMemorySize(cacheSize.plus(externalCacheSize), 2).apply {
                LogUtils.log("cacheSize: $cacheSize, externalCacheSize: $externalCacheSize, size: $this")
            }
        }
    }

}
