/*
 * Immutable record of a discount's figures, description and expiry time.
 */
package app.model

data class DiscountInfo(
    val discount: Int,
    val bought: Int,
    val expiry: Int,
    val desc: String,
    val expiryTime: Long
)
