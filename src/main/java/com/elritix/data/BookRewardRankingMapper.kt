/*
 * Builds a FanRanksList by converting each ranked entry with toBookReward in order, while both
 * reward counts pass through unchanged.
 */
package com.elritix.data

import app.mapper.toBookReward
import app.model.FanRanksList
import com.elritix.data.network.model.FanRanksListModel

object BookRewardRankingMapper : (FanRanksListModel) -> FanRanksList {

    override fun invoke(it: FanRanksListModel) = FanRanksList(
        list = it.list.map { a -> a.toBookReward() },
        rewardNum = it.rewardNum,
        fuzzyRewardNum = it.fuzzyRewardNum
    )
}
