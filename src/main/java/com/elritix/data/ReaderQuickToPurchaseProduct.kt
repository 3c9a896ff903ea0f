/*
 * Maps a quick-read PurchaseProductModel to a domain PurchaseProduct using the toPurchaseProduct
 * extension.
 */
package com.elritix.data

import app.mapper.toPurchaseProduct
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.domain.model.PurchaseProduct

internal object ReaderQuickToPurchaseProduct : (PurchaseProductModel) -> PurchaseProduct {
    override fun invoke(p1: PurchaseProductModel): PurchaseProduct {
        return p1.toPurchaseProduct()
    }
}
