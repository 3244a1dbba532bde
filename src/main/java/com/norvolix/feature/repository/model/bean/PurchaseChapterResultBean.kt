/*
 * Mutable status code; isSuccess is true only when it equals 1.
 */
package com.norvolix.feature.repository.model.bean

class PurchaseChapterResultBean {
    var status = 0
    val isSuccess: Boolean
        get() = status == 1
}
