/*
 * Maps each network purchase product model, in order, to a domain PurchaseProduct, so an empty
 * list yields an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.domain.model.PurchaseProduct
import app.mapper.toPurchaseProduct

internal object PurchaseProductListMapper : (List<PurchaseProductModel>) -> List<PurchaseProduct> {
    override fun invoke(it: List<PurchaseProductModel>): List<PurchaseProduct> =
        it.map { v -> v.toPurchaseProduct() }
}
