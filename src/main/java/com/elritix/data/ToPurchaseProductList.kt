/*
 * Maps a list of product models to domain products one by one, keeping order; an empty list gives
 * an empty list.
 */
package com.elritix.data

import app.mapper.toPurchaseProduct
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.domain.model.PurchaseProduct

internal object ToPurchaseProductList : (List<PurchaseProductModel>) -> List<PurchaseProduct> {
    override fun invoke(p1: List<PurchaseProductModel>): List<PurchaseProduct> {
        return p1.map { it.toPurchaseProduct() }
    }
}
