package com.elritix.data

import app.mapper.toPaymentChannel
import app.model.PaymentChannels
import com.elritix.data.network.model.PaymentChannelsModel

internal object ToPaymentChannels : (PaymentChannelsModel) -> PaymentChannels {
    override fun invoke(p1: PaymentChannelsModel): PaymentChannels {
        // Maps channels in order and passes isReview through unchanged.
        return PaymentChannels(p1.channels.map { it.toPaymentChannel() }, p1.isReview)
    }
}
