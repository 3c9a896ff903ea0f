package com.elritix.data

import com.elritix.data.network.model.RankingTabListModel
import mapper.toRankingTabList
import model.RankingTabList

internal object RankingTabListMapper : (RankingTabListModel) -> RankingTabList {

    /**
     * Delegates to toRankingTabList with no state of its own.
     */
    override fun invoke(listModel: RankingTabListModel): RankingTabList {
        return listModel.toRankingTabList()
    }
}
