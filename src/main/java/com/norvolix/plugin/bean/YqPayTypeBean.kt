/*
 * Holds a boolean flag, two nullable strings and an optional list of BrowserBean entries, each
 * made of three nullable strings.
 */
package com.norvolix.plugin.bean

class YqPayTypeBean {
    var igp = false
    var cpul: String? = null
    var pul: String? = null
    var brs: ArrayList<BrowserBean>? = null

    class BrowserBean {
        var cn: String? = null
        var pn: String? = null
        var n: String? = null
    }
}
