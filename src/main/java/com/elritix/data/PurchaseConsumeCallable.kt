/*
 * Holds Huawei purchase details and builds the order-completion request only when call runs,
 * passing along the cache store's section as it is at that moment.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel
import io.reactivex.Single
import java.util.concurrent.Callable

class PurchaseConsumeCallable(
    @JvmField val owner: PurchaseDataRepository,
    @JvmField val packageName: String,
    @JvmField val sku: String,
    @JvmField val purchaseToken: String,
    @JvmField val signature: String?,
    @JvmField val developerPayload: String?,
    @JvmField val orderId: String?
) : Callable<Single<PaymentResultModel>> {
    /**
     * The section is read at call time, not at construction.
     */
    override fun call(): Single<PaymentResultModel> {
        return owner.coreStore.networkStore.completeHuaWeiOrder(
            packageName,
            sku,
            purchaseToken,
            owner.coreStore.cacheStore.getSection(),
            signature,
            developerPayload,
            orderId
        )
    }
}
