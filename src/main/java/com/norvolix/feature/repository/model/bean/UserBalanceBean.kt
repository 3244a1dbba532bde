/*
 * Holds two float balances and a coupon count that only this class can change.
 */
package com.norvolix.feature.repository.model.bean

class UserBalanceBean {
    var giftCoinBalance = 0f
    var mangaCoinBalance = 0f
    var coupons = 0
        private set
}
