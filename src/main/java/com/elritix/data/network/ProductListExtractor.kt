/*
 * Pulls the product list out of a PurchaseWithBannerModel's data field and leaves the rest of the
 * response behind.
 */
package com.elritix.data.network

import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.PurchaseWithBannerModel

/**
 * Extract product list.
 */
internal object ProductListExtractor : (PurchaseWithBannerModel) -> List<PurchaseProductModel> {
    override fun invoke(model: PurchaseWithBannerModel): List<PurchaseProductModel> = model.data
}
