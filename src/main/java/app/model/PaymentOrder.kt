/*
 * Carries one payment order's ids, amounts, status, timestamps, channel and PayPal URL.
 */
package app.model

data class PaymentOrder(
    val id: String,
    val skuId: String,
    val coin: Int,
    val premium: Int,
    val price: Double,
    val createTime: Long,
    val status: Int,
    val statusDesc: String,
    val expiryTime: Long,
    val channel: String,
    val paypalUrl: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it. It
     * starts empty.
     */
    var remark: String = ""
}
