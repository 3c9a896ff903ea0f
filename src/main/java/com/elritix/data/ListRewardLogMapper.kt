/*
 * Maps each RewardDetailModel to a RewardDetail, copying id, cost time, coin and premium cost,
 * book id, book name and prize description unchanged, in list order.
 */
package com.elritix.data

import app.model.RewardDetail
import com.elritix.data.network.model.RewardDetailModel

internal object ListRewardLogMapper :
    (List<RewardDetailModel>) -> List<RewardDetail> {
    override fun invoke(list: List<RewardDetailModel>): List<RewardDetail> {
        return list.map {
            RewardDetail(
                it.id,
                it.costTime,
                it.costCoin,
                it.costPremium,
                it.bookId,
                it.bookName,
                it.prizeDesc
            )
        }
    }
}
