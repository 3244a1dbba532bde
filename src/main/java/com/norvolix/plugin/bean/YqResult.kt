/*
 * Generic wrapper that carries a nullable response of type T beside a nullable YqErrorResp.
 */
package com.norvolix.plugin.bean

class YqResult<T> {
    var response: T? = null
    var errorResponse: YqErrorResp? = null
}
