/*
 * Serializable holder of a single mutable sectionId, which starts at 0.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

class PromotionBean : Serializable {
    var sectionId = 0
}
