/*
 * Mutable error holder whose numeric code defaults to 0 and whose message and subCode default to
 * null.
 */
package com.norvolix.plugin.bean

class YqErrorResp {
    var code = 0
    var message: String? = null
    var subCode: String? = null

}
