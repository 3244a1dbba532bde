/*
 * Serializable holder of two nullable string lists, noDownloadDomains and noSkipKeys.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class GlobalConfig : Serializable {
    var noDownloadDomains: List<String>? = null
    var noSkipKeys: List<String>? = null
}
