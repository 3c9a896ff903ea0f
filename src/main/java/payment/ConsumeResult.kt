package payment

import group.deny.platform_api.payment.model.ActionStatus

/**
 * Outcome of consuming a purchase: the action status and the SKU it applied to.
 */
data class ConsumeResult(
    val status: ActionStatus,
    val skuId: String,
)
