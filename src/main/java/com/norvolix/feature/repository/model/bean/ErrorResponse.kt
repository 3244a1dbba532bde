/*
 * Error body with a numeric code, optional sub-code and message; ApiResponse reads the code and
 * message.
 */
package com.norvolix.feature.repository.model.bean

data class ErrorResponse(
    var code: Int = 0,
    var subCode: String? = null,
    var message: String? = null
)
