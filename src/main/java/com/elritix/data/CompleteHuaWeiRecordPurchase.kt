/*
 * Cancels the core store's balance refresh, then records the held sku as a purchase.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel

internal class CompleteHuaWeiRecordPurchase(
    private val repo: PurchaseDataRepository,
    private val sku: String,
    private val huaweiChannel: String?,
) : (PaymentResultModel) -> Unit {
    override fun invoke(p1: PaymentResultModel) {
        // The cancel runs before the purchase is recorded.
        repo.coreStore.cancelBalanceRefresh()
        // A null huaweiChannel is stored as "huawei"; any non-null value is passed through
        // unchanged.
        repo.coreStore.databaseStore.recordPurchase(sku, huaweiChannel ?: "huawei")
    }
}
