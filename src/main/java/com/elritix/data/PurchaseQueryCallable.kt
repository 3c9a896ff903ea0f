/*
 * Holds Google Play purchase details and builds the order-completion request when call runs,
 * adding the cache store's current section.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel
import io.reactivex.Single
import java.util.concurrent.Callable

class PurchaseQueryCallable(
    @JvmField val owner: PurchaseDataRepository,
    @JvmField val packageName: String,
    @JvmField val sku: String,
    @JvmField val purchaseToken: String,
    @JvmField val signature: String?,
    @JvmField val developerPayload: String?
) : Callable<Single<PaymentResultModel>> {
    /**
     * Here the section is passed after signature, whereas the Huawei call takes it right after the
     * token.
     */
    override fun call(): Single<PaymentResultModel> {
        return owner.coreStore.networkStore.completeGooglePlayOrder(
            packageName,
            sku,
            purchaseToken,
            signature,
            owner.coreStore.cacheStore.getSection(),
            developerPayload
        )
    }
}
