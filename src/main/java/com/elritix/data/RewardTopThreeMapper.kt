/*
 * Maps the reward leaderboard response to RewardTopThree, passing the exact and fuzzy reward
 * totals through. The list size is not checked, so it holds as many entries as the server sends.
 */
package com.elritix.data

import app.model.RewardTopThree
import app.model.RewardTopThreeItem
import com.elritix.data.network.model.RewardTopThreeModel

internal object RewardTopThreeMapper : (RewardTopThreeModel) -> RewardTopThree {
    override fun invoke(p1: RewardTopThreeModel): RewardTopThree {
        return RewardTopThree(
            p1.list.map {
                // Each entry keeps its count, user id, avatar URL and name in the same order.
                RewardTopThreeItem(
                    it.num,
                    it.userId,
                    it.avatarUrl,
                    it.name
                )
            },
            p1.rewardNum,
            p1.fuzzyRewardNum
        )
    }
}
