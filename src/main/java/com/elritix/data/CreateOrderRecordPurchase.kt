/*
 * Saves a newly created payment order as a row in the purchase table, then writes a string to the
 * cache store under a fixed key.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentOrderModel
import entity.PaymentOrderEntity

internal class CreateOrderRecordPurchase(
    private val repo: PurchaseDataRepository,
    private val orderType: Int,
    private val skuId: String,
) : (PaymentOrderModel) -> Unit {
    override fun invoke(p1: PaymentOrderModel) {
        repo.coreStore.databaseStore.run {
            // Every column except orderType is copied from the model; orderType comes from the
            // constructor.
            db.database.purchaseDao().insert(
                PaymentOrderEntity(
                    orderId = p1.id,
                    skuId = p1.skuId,
                    coin = p1.coin,
                    premium = p1.premium,
                    price = p1.price,
                    createTime = p1.createTime,
                    status = p1.status,
                    statusDesc = p1.statusDesc,
                    expiryTime = p1.expiryTime,
                    channel = p1.channel,
                    orderType = orderType
                )
            )
        }
        // The key is fixed, so each call writes to the same cache entry.
        repo.coreStore.cacheStore.putString("last_payment_order_id", skuId)
    }
}
