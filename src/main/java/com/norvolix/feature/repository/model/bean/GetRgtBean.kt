/*
 * Plain holder of an integer code and an optional UserTokenBean, and it is not Serializable.
 */
package com.norvolix.feature.repository.model.bean

class GetRgtBean {
    var code: Int = 0
    var tokenResult: UserTokenBean? = null
}
