/*
 * Immutable pair of optional strings, introducer and sign, both defaulting null.
 */
package com.norvolix.feature.repository.model.bean

data class OwnTradeResultBean(
    val introducer: String? = null,
    val sign: String? = null
)
