/*
 * Serializable holder of an image width, height and integer page type.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class ImageInciseBean: Serializable {
    var width:         Int = 0
    var height:         Int = 0
    var pageType:       Int = 0
}
