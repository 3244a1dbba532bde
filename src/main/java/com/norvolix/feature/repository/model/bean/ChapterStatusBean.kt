/*
 * Holds a chapter's charge state: status, coin price and original price, remaining coin and gift
 * coin balances, and a charge strategy.
 */
package com.norvolix.feature.repository.model.bean

import java.io.Serializable

data class ChapterStatusBean(
    val status: Int = 0,
    val mangaCoin: Int = 0,
    val remainingMangaCoin: Int = 0,
    val remainingGiftCoin: Int = 0,
    val chapterId: Int = 0,
    val originalMangaCoin: Int = 0,
    val chargeStrategy: String? = null
) : Serializable  // 实现Serializable接口以支持对象序列化
