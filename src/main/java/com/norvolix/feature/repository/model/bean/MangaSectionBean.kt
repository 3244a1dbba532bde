/*
 * Mutable serializable section record; integer fields start at 0, strings at null.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class MangaSectionBean : Serializable {
    var sectionId = 0

    var sectionName: String? = null

    var authority = 0

    var isPay = 0

    var releaseTime: String? = null

    var imageUrl: String? = null

    var sectionIsNewest = 0

    var sectionType = 0

    var sectionSubName: String? = null

    var sectionUrl: String? = null

    var sectionTitle: String? = null

    var sectionSort = 0

    /**
     * A Boolean, unlike the integer isPay flag; starts false.
     */
    var hasPayed = false
}
