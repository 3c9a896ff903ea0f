/*
 * Copies a BatchSubscribeInfoModel field by field into BatchSubscribeInfo: the start and end
 * chapter titles, count, price, discounted price, dedicated premium, discount and discount text.
 * No value is converted, recalculated or checked on the way.
 */
package com.elritix.data

import com.elritix.data.network.model.BatchSubscribeInfoModel
import app.model.BatchSubscribeInfo

internal object BatchSubscribeInfoMapper : (BatchSubscribeInfoModel) -> BatchSubscribeInfo {
    override fun invoke(it: BatchSubscribeInfoModel): BatchSubscribeInfo {
        return BatchSubscribeInfo(
            startChapterTitle = it.startChapterTitle,
            endChapterTitle = it.endChapterTitle,
            count = it.count,
            price = it.price,
            discountPrice = it.discountPrice,
            dedicatedPremium = it.dedicatedPremium,
            discount = it.discount,
            discountText = it.discountText
        )
    }
}
