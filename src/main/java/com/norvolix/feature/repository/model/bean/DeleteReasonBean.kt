/*
 * Pairs a deletion reason category number with an optional text description.
 */
package com.norvolix.feature.repository.model.bean

data class DeleteReasonBean(
    var reasonCategory: Int = 0,
    var reasonDescription: String? = null
)
