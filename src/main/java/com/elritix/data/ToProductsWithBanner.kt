/*
 * Maps a product list with an optional banner to the app model, converting each product and the
 * banner through app mapper extensions.
 */
package com.elritix.data

import app.mapper.toLinkBanner
import app.mapper.toPurchaseProduct
import app.model.PurchaseWithBanner as PurchaseProductsWithBanner
import com.elritix.data.network.model.PurchaseWithBannerModel

internal object ToProductsWithBanner : (PurchaseWithBannerModel) -> PurchaseProductsWithBanner {
    override fun invoke(p1: PurchaseWithBannerModel): PurchaseProductsWithBanner {
        // A null banner stays null; products keep their source order.
        return PurchaseProductsWithBanner(
            data = p1.data.map { it.toPurchaseProduct() },
            banner = p1.banner?.toLinkBanner()
        )
    }
}
