/*
 * Converts each GiftPackItemModel into a GiftPackItem by copying day, icon, id, num and prizeId,
 * one output per input, in order.
 */
package com.elritix.data

import com.elritix.data.network.model.GiftPackItemModel
import app.model.GiftPackItem

internal object GiftPackListMapper : (List<GiftPackItemModel>) -> List<GiftPackItem> {

    override fun invoke(it: List<GiftPackItemModel>): List<GiftPackItem> {
        return it.map {
            GiftPackItem(
                it.day,
                it.icon,
                it.id,
                it.num,
                it.prizeId
            )
        }
    }
}
