/*
 * Converts the new-genre response into nested domain groups: each group keeps its title, and its
 * items become NewGenreItem values with groupId, groupImg, groupName and sort copied. Both levels
 * keep the order they arrive in; sort is copied, not used to reorder.
 */
package com.elritix.data

import app.model.NewGenreGroup
import app.model.NewGenreItem
import app.model.NewGenreList
import com.elritix.data.network.model.NewGenreListModel

internal object RecommendDataRepositoryGetNewGenre2 :
    Function1<NewGenreListModel, NewGenreList> {
    override fun invoke(it: NewGenreListModel): NewGenreList {
        return NewGenreList(
            list = it.list.map {
                NewGenreGroup(
                    item = it.item.map {
                        NewGenreItem(
                            groupId = it.groupId,
                            groupImg = it.groupImg,
                            groupName = it.groupName,
                            sort = it.sort
                        )
                    },
                    title = it.title
                )
            }
        )
    }
}
