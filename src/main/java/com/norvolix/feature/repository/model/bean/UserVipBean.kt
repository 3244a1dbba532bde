/*
 * Holds VIP state as integer fields defaulting to 0, plus nullable expiry text.
 */
package com.norvolix.feature.repository.model.bean

data class UserVipBean(
    var isVip : Int = 0,
    var vipLevel : Int = 0,
    var vipStatus : Int = 0,
    var vipTag : Int = 0,
    var vipExpiredTime: String? = null
)
