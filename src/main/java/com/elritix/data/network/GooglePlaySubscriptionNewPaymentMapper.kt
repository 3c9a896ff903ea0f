/*
 * Copies code, desc and data from the recharge response into a PaymentResultModel and adds the
 * stored purchase token; unlike the order mappers, it passes no sku.
 */
package com.elritix.data.network

import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.RechargeSuccessModel

/**
 * Covert RechargeSuccessModel to PaymentResultModel.
 */
internal class GooglePlaySubscriptionNewPaymentMapper(
    private val purchaseToken: String
) : (RechargeSuccessModel) -> PaymentResultModel {
    override fun invoke(model: RechargeSuccessModel): PaymentResultModel =
        PaymentResultModel(
            model.code,
            model.desc,
            model.data,
            purchaseToken
        )
}
