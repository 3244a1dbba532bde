package com.norvolix.base.network

/** Failures that have no answer from the server to report. */
enum class Error(private val code: Int, private val message: String) {
    UNKNOWN(1000, "Request failed, please try again later"),
    DATA_ERROR(1001, "Data error"),
    NETWORK_ERROR(1002, "Network error, please check your connection");

    val value: String get() = message

    fun getKey(): Int = code
}
