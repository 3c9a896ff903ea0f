package payment

import kotlin.collections.emptyList

/**
 * A purchasable SKU with display price and micros price; both flags default to false and offers to
 * empty.
 */
data class SkuItem(
    val id: String,
    val currency: String,
    val price: String,
    val microsPrice: Long,
    val introductory: Boolean = false,
    val isVersion5Subs: Boolean = false,
    val offers: List<SkuOffer> = emptyList()
)
