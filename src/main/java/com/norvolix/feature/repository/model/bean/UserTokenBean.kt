/*
 * Pairs two nullable strings, parameter and scheme, both starting as null.
 */
package com.norvolix.feature.repository.model.bean

class UserTokenBean {
    var parameter: String? = null
    var scheme: String? = null
}
