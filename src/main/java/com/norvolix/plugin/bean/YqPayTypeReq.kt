/*
 * As a data class, its equals, hashCode, toString and copy all cover both nullable fields.
 */
package com.norvolix.plugin.bean

data class YqPayTypeReq(
    var packageName: String? = null,
    var appVersion: String? = null
)
