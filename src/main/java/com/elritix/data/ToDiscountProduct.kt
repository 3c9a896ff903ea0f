/*
 * Maps a discount product network model field by field to the app DiscountProduct, rebuilding each
 * nested rank and privilege as its app type.
 */
package com.elritix.data

import app.model.DiscountProduct
import app.model.DiscountRank
import app.model.Privilege
import com.elritix.data.network.model.DiscountProductModel

internal object ToDiscountProduct : (DiscountProductModel) -> DiscountProduct {
    override fun invoke(p1: DiscountProductModel): DiscountProduct = with(p1) {
        DiscountProduct(
            skuId = skuId,
            currencyCode = currencyCode,
            coinName = coinName,
            price = price,
            averageReduction = averageReduction,
            ruleDesc = ruleDesc,
            discountRank = discountRank.map {
                // Each rank keeps all six fields and its source position; an empty rank list
                // yields an empty list.
                DiscountRank(
                    reductionCoin = it.reductionCoin,
                    reductionChapter = it.reductionChapter,
                    date = it.date,
                    userId = it.userId,
                    siteId = it.siteId,
                    userNick = it.userNick,
                )
            },
            imageUrl = imageUrl,
            privileges = privileges.map {
                // Privileges carry only imageUrl, name and intro, in source order; images is
                // passed through as is.
                Privilege(
                    imageUrl = it.imageUrl,
                    name = it.name,
                    intro = it.intro,
                )
            },
            images = images,
        )
    }
}
