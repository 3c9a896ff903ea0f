package com.elritix.data

import app.model.PaymentOrder
import com.elritix.data.network.model.PaymentOrderModel

internal object CreateOrderToPaymentOrder : (PaymentOrderModel) -> PaymentOrder {
    override fun invoke(p1: PaymentOrderModel): PaymentOrder {
        // Arguments are positional, so their order must match PaymentOrder's constructor; paypalUrl
        // appears here but not in the stored row.
        return PaymentOrder(
            p1.id,
            p1.skuId,
            p1.coin,
            p1.premium,
            p1.price,
            p1.createTime,
            p1.status,
            p1.statusDesc,
            p1.expiryTime,
            p1.channel,
            p1.paypalUrl
        )
    }
}
