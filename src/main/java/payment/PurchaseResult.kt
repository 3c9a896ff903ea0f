package payment

import group.deny.platform_api.payment.model.ActionStatus

/**
 * Outcome of a purchase; purchase info and the error fields default to null when not given.
 */
data class PurchaseResult(
    val status: ActionStatus,
    val skuId: String,
    val purchaseInfo: PurchaseInfo? = null,
    val errorMsg: String? = null,
    val errorCode: String? = null
)
