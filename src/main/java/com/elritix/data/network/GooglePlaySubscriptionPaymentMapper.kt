/*
 * Wraps the recharge response's code, desc and data into a PaymentResultModel together with the
 * purchase token given at construction; this mapper supplies no sku argument.
 */
package com.elritix.data.network

import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.RechargeSuccessModel

/**
 * Covert RechargeSuccessModel to PaymentResultModel.
 */
internal class GooglePlaySubscriptionPaymentMapper(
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
