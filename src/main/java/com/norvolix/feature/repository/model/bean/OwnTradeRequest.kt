package com.norvolix.feature.repository.model.bean

/**
 * The owntrade order as RechargeViewModel builds it; num, channelType and paySdkChannel default
 * to 0 unless set.
 */
data class OwnTradeRequest(
    val buyType: String? = null,
    val extend: HashMap<String, Any?>? = null,
    val num: Int = 0,
    val userId: String? = null,
    val channel: String? = null,
    val channelType: Int = 0,
    val goodsId: String? = null,
    val goodsName: String? = null,
    val paySdkChannel: Int = 0,
    val price: PriceBean? = null
)
