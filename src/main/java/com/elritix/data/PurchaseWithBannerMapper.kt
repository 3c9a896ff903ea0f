/*
 * Builds a PurchaseWithBanner from its network model by converting every product and the optional
 * banner.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseWithBannerModel
import app.mapper.toLinkBanner
import app.mapper.toPurchaseProduct
import app.model.PurchaseWithBanner

internal object PurchaseWithBannerMapper : (PurchaseWithBannerModel) -> PurchaseWithBanner {
    override fun invoke(it: PurchaseWithBannerModel): PurchaseWithBanner {
        // A missing banner stays null rather than failing, and the products keep their list order.
        return PurchaseWithBanner(
            it.data.map { v -> v.toPurchaseProduct() },
            it.banner?.let { v -> v.toLinkBanner() }
        )
    }
}
