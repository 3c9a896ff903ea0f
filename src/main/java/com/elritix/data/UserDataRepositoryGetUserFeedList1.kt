/*
 * Maps each network feed model to a UserFeed with toUserFeed, keeping the list's order and size.
 */
package com.elritix.data

import app.mapper.toUserFeed
import app.model.UserFeed
import com.elritix.data.network.model.UserFeedModel

internal object UserDataRepositoryGetUserFeedList1 : (List<UserFeedModel>) -> List<UserFeed> {
    override fun invoke(it: List<UserFeedModel>): List<UserFeed> {
        return it.map {
            it.toUserFeed()
        }
    }
}
