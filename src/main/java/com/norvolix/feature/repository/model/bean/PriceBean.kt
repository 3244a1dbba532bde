/*
 * Immutable price made of an optional unit string and Float value.
 */
package com.norvolix.feature.repository.model.bean

data class PriceBean(
    val unit: String? = null,
    val value: Float? = null
)
