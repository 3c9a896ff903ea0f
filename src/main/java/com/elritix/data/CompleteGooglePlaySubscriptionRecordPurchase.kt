/*
 * Records the held sku as a "googleplay" purchase in the database store; the payment result passed
 * in is not read.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel

internal class CompleteGooglePlaySubscriptionRecordPurchase(
    private val repo: PurchaseDataRepository,
    private val sku: String
) : (PaymentResultModel) -> Unit {
    override fun invoke(p1: PaymentResultModel) {
        repo.coreStore.databaseStore.recordPurchase(sku, "googleplay")
    }
}
