package com.norvolix.feature.repository.model.bean

/**
 * Only deviceType defaults to a nonzero value (1); quantity and proxyType default to 0 unless set.
 */
data class OwnTradeRequest(
    val appId: String? = null,
    val bizName: String? = null,
    val bizArgs: HashMap<String, Any>? = null,
    val deviceType: Int = 1,
    val buyerId: String? = null,
    val userId: String? = null,
    val channel: String? = null,
    val proxyType: Int = 0,
    val extra: HashMap<String, Any>? = null,
    val pid: String? = null,
    val pname: String? = null,
    val description: String? = null,
    val quantity: Int = 0,
    val price: PriceBean? = null
)
