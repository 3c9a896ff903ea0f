package com.elritix.data

import app.mapper.toPaymentChannel
import app.mapper.toPurchaseProduct
import app.model.PaymentChannelsPayList
import com.elritix.data.network.model.PaymentChannelsPayListModel

internal object ToPaymentChannelsPayList : (PaymentChannelsPayListModel) -> PaymentChannelsPayList {
    override fun invoke(p1: PaymentChannelsPayListModel): PaymentChannelsPayList {
        // Arguments are positional: channels, products, isReview, then userPrizeNumber. Both lists
        // keep their source order.
        return PaymentChannelsPayList(
            p1.channels.map { it.toPaymentChannel() },
            p1.products.map { it.toPurchaseProduct() },
            p1.isReview,
            p1.userPrizeNumber
        )
    }
}
