/*
 * Wraps a non-null list of DeleteReasonBean entries as one value.
 */
package com.norvolix.feature.repository.model.bean

data class UnregisterReasonBean(
    val reasons: List<DeleteReasonBean>,
)
