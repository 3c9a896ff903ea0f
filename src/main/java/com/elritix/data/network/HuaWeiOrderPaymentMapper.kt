/*
 * Combines the recharge response's code, desc and data with the purchase token and sku held by
 * this mapper, producing a PaymentResultModel in the same shape as the Google Play order mapper.
 */
package com.elritix.data.network

import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.RechargeSuccessModel

/**
 * Covert RechargeSuccessModel to PaymentResultModel.
 */
internal class HuaWeiOrderPaymentMapper(
    private val purchaseToken: String,
    private val sku: String
) : (RechargeSuccessModel) -> PaymentResultModel {
    override fun invoke(model: RechargeSuccessModel): PaymentResultModel =
        PaymentResultModel(
            model.code,
            model.desc,
            model.data,
            purchaseToken,
            sku
        )
}
