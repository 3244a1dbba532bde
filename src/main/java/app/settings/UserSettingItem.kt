/*
 * Describes one row of the user settings list: its type, display order, selection state and text.
 * getIconResId maps the type constants to drawable resources.
 */
package app.settings

import com.norvolix.feature.R

class UserSettingItem(

    var settingType: Int = 0,

    var order: Int = 0,

    var selected: Boolean = true,

    var content: String = ""

) {

    companion object {
        // 设置类型
        // 商城
        const val TYPE_SHOP = 2

        // 设置
        const val TYPE_SETTING = 5

        // 服务条款
        const val TYPE_TERMS = 11

        // 隐私政策
        const val TYPE_PRIVACY = 12

        // 清除缓存
        const val TYPE_CLEAR_CACHE = 13

        // 版本信息
        const val TYPE_VERSION = 14
    }

    /**
     * Returns 0 for any type other than the six constants, so callers must treat 0 as having no
     * icon.
     */
    fun getIconResId(): Int {
        return when (settingType) {
            TYPE_SHOP -> R.drawable.user_shop
            TYPE_SETTING -> R.drawable.user_setting
            TYPE_TERMS -> R.drawable.user_terms_service
            TYPE_PRIVACY -> R.drawable.user_privacy_policy
            TYPE_CLEAR_CACHE -> R.drawable.user_clear_cache
            TYPE_VERSION -> R.drawable.user_version
            else -> 0
        }
    }

}
