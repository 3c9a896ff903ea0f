/*
 * Ignores the payment result and records the held sku in the database store under the "googleplay"
 * channel.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel

internal class CompleteGooglePlayRecordPurchase(
    private val repo: PurchaseDataRepository,
    private val sku: String
) : (PaymentResultModel) -> Unit {
    override fun invoke(p1: PaymentResultModel) {
        // The sku is fixed when the callback is built, so each call records that same sku.
        repo.coreStore.databaseStore.recordPurchase(sku, "googleplay")
    }
}
