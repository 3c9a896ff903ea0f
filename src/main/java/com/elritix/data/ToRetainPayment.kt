/*
 * Builds the app RetainPayment from its network model, converting the optional nested charge info
 * and passing content, isShow and title through.
 */
package com.elritix.data

import app.model.RetainChargeInfo
import app.model.RetainPayment
import com.elritix.data.network.model.RetainPaymentModel

internal object ToRetainPayment : (RetainPaymentModel) -> RetainPayment {
    override fun invoke(p1: RetainPaymentModel): RetainPayment {
        // Without charge info in the model, chargeInfo is null rather than a default object. The
        // fifteen arguments are positional, so their order must match RetainChargeInfo's
        // constructor.
        val chargeInfo = p1.retainChargeInfoModel?.let {
            RetainChargeInfo(
                it.badgeColor,
                it.badgeText,
                it.coinNum,
                it.id,
                it.name,
                it.originalPrice,
                it.premium,
                it.premiumNum,
                it.priceValue,
                it.prize,
                it.currencyCode,
                it.retainId,
                it.originalCoin,
                it.originalPremium,
                it.originalVipPremium
            )
        }
        // Argument order follows RetainPayment: chargeInfo, content, isShow, title.
        return RetainPayment(chargeInfo, p1.content, p1.isShow, p1.title)
    }
}
