package com.elritix.data

import com.elritix.data.network.model.RankingTabListModel
import mapper.toRankingTabList
import model.RankingTabList

internal object RankingTabList2Mapper : (RankingTabListModel) -> RankingTabList {

    /**
     * Same conversion as RankingTabListMapper, kept as its own stateless object.
     */
    override fun invoke(listModel: RankingTabListModel): RankingTabList {
        return listModel.toRankingTabList()
    }
}
