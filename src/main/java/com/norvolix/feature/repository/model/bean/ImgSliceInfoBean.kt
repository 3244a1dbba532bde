/*
 * Serializable holder of a slice type and a nullable list of integer-array coordinates.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class ImgSliceInfoBean: Serializable {
    var type:           Int = 0
    var coordinateInfo: ArrayList<IntArray>? = null
}
