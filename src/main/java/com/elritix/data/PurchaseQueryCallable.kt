package com.elritix.data

import java.util.concurrent.Callable

class PurchaseQueryCallable(
    @JvmField val owner: PurchaseDataRepository,
    @JvmField val packageName: String,
    @JvmField val sku: String,
    @JvmField val purchaseToken: String,
    @JvmField val signature: String?,
    @JvmField val developerPayload: String?
) : Callable<Any?> {
    /**
     * The cache section is read when call runs, not at construction, and goes after signature in
     * this call.
     */
    override fun call(): Any? {
        return owner.coreStore.networkStore.verifyPurchase(
            packageName,
            sku,
            purchaseToken,
            signature,
            owner.coreStore.cacheStore.getSection(),
            developerPayload
        )
    }
}
