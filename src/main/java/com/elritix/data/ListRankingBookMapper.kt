/*
 * Converts a network ranking book list model into the app's RankingBookList by delegating to the
 * toRankingBookList extension.
 */
package com.elritix.data

import com.elritix.data.network.model.RankingBookListModel
import app.mapper.toRankingBookList
import app.model.RankingBookList

internal object ListRankingBookMapper : (RankingBookListModel) -> RankingBookList {

    override fun invoke(listModel: RankingBookListModel): RankingBookList {
        return listModel.toRankingBookList()
    }
}
