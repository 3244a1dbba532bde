/*
 * Holds short-named client attributes, all nullable strings starting as null except the two
 * integer fields.
 */
package com.norvolix.feature.repository.model.bean

class UserAgentBean {
    var lpe: String? = null
    var rpn: String? = null
    var lput: String? = null
    var fput: String? = null
    var cpy: String? = null
    var apv: String? = null
    var ppt: String? = null
    /**
     * ops defaults to 1 and npt to 0, and neither can be null.
     */
    var ops: Int = 1
    var cpl: String? = null
    var npt: Int = 0
    var fpcl: String? = null
    var dpi: String? = null
    var dpm: String? = null
    var lpn: String? = null
    var ppi: String? = null
    var opv: String? = null
}
