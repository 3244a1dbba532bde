package com.norvolix.base.network

/** A failed request: its code and the message to show. */
class AppException(val errCode: Int, val errorMsg: String, cause: Throwable? = null) :
    Exception(errorMsg, cause) {

    constructor(error: Error, cause: Throwable? = null) : this(error.getKey(), error.value, cause)
}
