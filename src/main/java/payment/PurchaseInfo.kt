package payment

/**
 * Purchase details; the only public constructor takes isAcknowledge first and always fixes channel
 * to "googleplay".
 */
data class PurchaseInfo private constructor(
    val skuId: String,
    val purchaseToken: String,
    val orderId: String,
    val channel: String,
    val isAcknowledge: Boolean,
) {
    constructor(
        isAcknowledge: Boolean,
        skuId: String,
        purchaseToken: String,
        orderId: String,
    ) : this(skuId, purchaseToken, orderId, "googleplay", isAcknowledge)
}
