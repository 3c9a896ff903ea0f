/*
 * Turns each TopRankingModel into a TopRanking, keeping its type and name and converting every
 * nested book in data through toRankBook.
 */
package com.elritix.data

import com.elritix.data.network.model.TopRankingModel
import app.mapper.toRankBook
import app.model.TopRanking

internal object TopRankingListMapper : (List<TopRankingModel>) -> List<TopRanking> {

    override fun invoke(listModel: List<TopRankingModel>): List<TopRanking> {
        return listModel.map { TopRanking(it.type, it.name, it.data.map { i -> i.toRankBook() }) }
    }
}
