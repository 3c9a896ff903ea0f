/*
 * Converts a network tab list model to the app's RankingTabList through the toRankingTabList
 * extension, with nothing else changed.
 */
package com.elritix.data

import com.elritix.data.network.model.RankingTabListModel
import app.mapper.toRankingTabList
import app.model.RankingTabList

internal object RankingTabList2Mapper : (RankingTabListModel) -> RankingTabList {

    override fun invoke(listModel: RankingTabListModel): RankingTabList {
        return listModel.toRankingTabList()
    }
}
