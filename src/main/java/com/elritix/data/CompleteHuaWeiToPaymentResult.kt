/*
 * Converts a Huawei PaymentResultModel into a PaymentResult through the toPaymentResult extension.
 */
package com.elritix.data

import app.mapper.toPaymentResult
import app.model.PaymentResult
import com.elritix.data.network.model.PaymentResultModel

internal object CompleteHuaWeiToPaymentResult : (PaymentResultModel) -> PaymentResult {
    override fun invoke(p1: PaymentResultModel): PaymentResult {
        return p1.toPaymentResult()
    }
}
