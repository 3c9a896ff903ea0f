/*
 * Maps each reward item model, in order, to a RewardItem, converting its img field with toInt.
 */
package com.elritix.data

import com.elritix.data.network.model.RewardItemModel
import app.model.RewardItem

internal object RewardListMapper : (List<RewardItemModel>) -> List<RewardItem> {

    override fun invoke(list: List<RewardItemModel>): List<RewardItem> {
        return list.map {
            RewardItem(it.prizeId, it.desc, it.value, it.coinName, it.img.toInt())
        }
    }
}
