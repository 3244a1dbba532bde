/*
 * Serializable holder of three mutable time-sync values that default to null or zero.
 */
package com.norvolix.feature.repository.model.entity

import java.io.Serializable

class SyncTimeEntity : Serializable {
    /**
     * 以秒为单位的UTC标准时间
     */
    var stutc: String? = null
    /**
     * 服务器时区
     */
    var stz: Int = 0
    /**
     * 本地服务器时间差
     */
    var offset: Long = 0
}
