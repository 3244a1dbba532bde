/*
 * Carries a response outcome with two nullable message strings and an integer success flag.
 */
package com.norvolix.feature.repository.model.bean

class ResultBean {
    var message: String? = null
    var mes: String? = null
    var isSuccess = 0
    /**
     * True only when isSuccess is exactly 1, so the default 0 reads as failure.
     */
    val isSucceed: Boolean
        get() = isSuccess == 1
}
