/*
 * Maps each PurchaseDetailModel to a PurchaseDetail carrying fee, coin, premium, modify amount,
 * product name, channel name and currency code, in list order; no values are converted.
 */
package com.elritix.data

import app.model.PurchaseDetail
import com.elritix.data.network.model.PurchaseDetailModel

internal object ListPurchaseDetailMapper :
    (List<PurchaseDetailModel>) -> List<PurchaseDetail> {
    override fun invoke(list: List<PurchaseDetailModel>): List<PurchaseDetail> {
        return list.map {
            PurchaseDetail(
                it.orderFee,
                it.orderCoin,
                it.orderPremium,
                it.orderModify,
                it.productName,
                it.channelName,
                it.currencyCode
            )
        }
    }
}
