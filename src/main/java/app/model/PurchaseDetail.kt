/*
 * Holds one purchase's fee, coin and premium amounts, product and channel names, and currency
 * code.
 */
package app.model

data class PurchaseDetail(
    val orderFee: Float,
    val orderCoin: Int,
    val orderPremium: Int,
    val orderModify: Int,
    val productName: String,
    val channelName: String,
    val currencyCode: String
) {
    /**
     * The default constructor sets every number to zero and all three strings to empty.
     */
    constructor() : this(0f, 0, 0, 0, "", "", "")
}
