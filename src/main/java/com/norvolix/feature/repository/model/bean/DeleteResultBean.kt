/*
 * Holds a delete request's status and message; success means status equals exactly 1.
 */
package com.norvolix.feature.repository.model.bean

data class DeleteResultBean(
    var status: Int = 0,
    var msg: String? = null
) {
    fun isSuccess(): Boolean {
        return status == 1
    }
}
