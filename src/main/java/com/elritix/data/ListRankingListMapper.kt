/*
 * Maps each RankBookModel to an app RankBook through toRankBook, keeping order and size; an empty
 * input gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.RankBookModel
import app.mapper.toRankBook
import app.model.RankBook

internal object ListRankingListMapper : (List<RankBookModel>) -> List<RankBook> {

    override fun invoke(listModel: List<RankBookModel>): List<RankBook> {
        return listModel.map { it.toRankBook() }
    }
}
