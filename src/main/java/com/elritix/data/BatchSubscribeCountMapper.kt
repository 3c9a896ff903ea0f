/*
 * Copies a BatchSubscribeCountModel into a BatchSubscribeCount. Each data entry becomes a
 * BatchSubscribeItem with the same count, discount and discount description, in the same order,
 * and total is carried over unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.BatchSubscribeCountModel
import app.model.BatchSubscribeCount
import app.model.BatchSubscribeItem

internal object BatchSubscribeCountMapper : (BatchSubscribeCountModel) -> BatchSubscribeCount {
    override fun invoke(it: BatchSubscribeCountModel): BatchSubscribeCount {
        return BatchSubscribeCount(
            data = it.data.map { item ->
                BatchSubscribeItem(
                    count = item.count,
                    discount = item.discount,
                    discountDesc = item.discountDesc
                )
            },
            total = it.total
        )
    }
}
