/*
 * Maps a network VIP-detail model to UserVIPInfoDetail through the toUserVipInfoDetail mapper and
 * returns the result.
 */
package com.elritix.data

import app.mapper.toUserVipInfoDetail
import app.model.UserVIPInfoDetail
import com.elritix.data.network.model.UserVIPInfoDetailModel

internal object UserDataRepositoryGetUserVIPInfoDetail1 : (UserVIPInfoDetailModel) -> UserVIPInfoDetail {
    override fun invoke(it: UserVIPInfoDetailModel): UserVIPInfoDetail {
        return it.toUserVipInfoDetail()
    }
}
