/*
 * Holds registration request fields, all nullable and defaulting to null.
 */
package com.norvolix.feature.repository.model.bean

data class RegisterReq(
    var password: String? = null,
    var email: String? = null,
    var verifyCode: String? = null,
    var imageKey: String? = null
)
