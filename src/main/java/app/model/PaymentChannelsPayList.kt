package app.model

import com.elritix.domain.model.PurchaseProduct

/**
 * Payment channels and products available for recharge.
 *
 * @property products Purchasable products.
 * @property isReview Review-mode flag.
 */
data class PaymentChannelsPayList(
    val channels: List<PaymentChannel>,
    val products: List<PurchaseProduct>,
    val isReview: Boolean,
    val userPrizeNumber: Int,
)
