/*
 * Six nullable strings describing one purchase request, all null until a caller assigns them.
 */
package com.norvolix.plugin.bean

class YqGpParamBean {
    var commodityId: String? = null
    var extra: String? = null
    var notifyUri: String? = null
    var obfuscated_accountid: String? = null
    var obfuscated_profileid: String? = null
    var subject: String? = null
}
