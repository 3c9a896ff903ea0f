package payment

/**
 * One offer of an SKU: its id, display price and price in micros.
 */
data class SkuOffer(
    val id: String,
    val price: String,
    val microsPrice: Long
)
