/*
 * Models the recharge options for an area. A top-level record of area, country and language holds
 * a list of payment channels, and each channel holds a list of purchasable goods with amounts and
 * display texts. The outer two levels are immutable data classes built through constructors with
 * defaults. The goods expose properties that are read-only from outside and start at their
 * defaults.
 */
package com.norvolix.feature.repository.model.bean

/**
 * Because every parameter has a default, the JVM class also gets a no-argument constructor.
 * Equals, hashCode and copy cover all five properties.
 */
data class RechargeInfoBean(
    /**
     * channels : [{"amount":10,"amountText":"10.00","amountSymbol":"$","amountUnit":"USD","name":"googlepay-off-sub","displayName":"googlepaysub","iconUrl":"","description":"","supportProxyType":0,"activityId":"","rechargeGoods":[{"iconUrl":"","amount":"10","amountText":"10.00","amountString":"$10.00","amountUnit":"USD","originalAmountText":"","discountText":"","cybAmountText":"10","gbAmountText":"10","goodsId":""}]}]
     * areaId : 2
     * bizName : channels
     * countryCode : US
     * language : en_US
     */
    val channels: List<ChannelBean>? = null,
    val areaId: Int = 0,
    val bizName: String? = null,
    val countryCode: String? = null,
    val language: String? = null
) {
    /**
     * Equality of two channels compares their rechargeGoods lists element by element. GoodsBean is
     * a plain class and uses reference equality, so channels whose goods were built separately are
     * unequal even with identical values.
     */
    data class ChannelBean(
        val name: String? = null,
        val displayName: String? = null,
        val iconUrl: String? = null,
        val rechargeGoods: List<GoodsBean>? = null,
        val description: String? = null,
        val supportProxyType: Int = 0,
        val subscript: String? = null,
        val huaWeiPayServiceCatalog: String? = null
    ) {
        /**
         * All setters are private and the class has no method that assigns them. An instance
         * therefore keeps its defaults of 0f, null and false unless filled by reflection.
         */
        class GoodsBean {
            /**
             * amount : 10
             * amountText : 10.00
             * amountString : $10.00
             * amountSymbol : $
             * amountUnit : USD
             * originalAmountText :
             * discountText :
             * cybAmountText : 10
             * gbAmountText : 10
             * goodsId : 1dsds
             * isRecommend: 是否推荐产品
             */
            var amount //充值加币数目
                     = 0f
                /**
                 * Amount is a Float, so a whole number such as 10 is held as 10.0f.
                 */
                private set
            var amountText //实际支付 格式化金额再小数位，不再区分美元人民币，例如6.00
                : String? = null
                private set
            var amountString //原始的美元人民币价格，包括图标，例如$6.00
                : String? = null
                private set
            var amountSymbol //原始的美元人民币价格，仅图标，例如 $ ￥
                : String? = null
                private set
            var amountUnit //货币单位，例如 USD EUR
                : String? = null
                private set
            var originalAmountText //原价，格式化小数点
                : String? = null
                private set
            var discountText //当前折扣，/10
                : String? = null
                private set
            var cybAmountText //美元价格 不一进行格式化处理
                : String? = null
                private set
            var gbAmountText //人民币价格 不进行格式化处理
                : String? = null
                private set
            var goodsId //商品id
                : String? = null
                private set
            var iconUrl //图标地址
                : String? = null
                private set
            var goodsName: String? = null
                private set
            var activityId: String? = null
                private set
            /**
             * Kotlin names this Boolean's accessors isRecommend() and setRecommend(), with the
             * setter private.
             */
            var isRecommend = false
                private set
        }
    }
}
