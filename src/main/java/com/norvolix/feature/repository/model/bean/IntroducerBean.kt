/*
 * Immutable holder of three optional strings, each defaulting to null.
 */
package com.norvolix.feature.repository.model.bean

data class IntroducerBean(
    val developerPayload: String? = null,
    val tradeCode: String? = null,
    val payPluginPacketName: String? = null
)
