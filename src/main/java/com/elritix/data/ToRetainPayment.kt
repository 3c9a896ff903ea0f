package com.elritix.data

import app.model.RetainChargeInfo
import app.model.RetainPayment
import com.elritix.data.network.model.RetainPaymentModel

internal object ToRetainPayment : (RetainPaymentModel) -> RetainPayment {
    override fun invoke(p1: RetainPaymentModel): RetainPayment {
        // A null chargeInfo stays null. Otherwise fields are copied by position, so they must
        // follow RetainChargeInfo's constructor order.
        val chargeInfo = p1.chargeInfo?.let {
            RetainChargeInfo(
                it.productId,
                it.title,
                it.coin,
                it.price,
                it.currencyCode,
                it.premium,
                it.desc,
                it.discount,
                it.bonus,
                it.imageUrl,
                it.buttonText,
                it.type,
                it.status,
                it.countdown,
                it.limitCount
            )
        }
        // Argument order is chargeInfo, title, showRetain, desc, which differs from the model's
        // field layout.
        return RetainPayment(chargeInfo, p1.title, p1.showRetain, p1.desc)
    }
}
