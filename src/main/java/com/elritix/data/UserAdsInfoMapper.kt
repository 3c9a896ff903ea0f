/*
 * Converts a UserVipOwnerModel to the domain UserVipOwner by delegating entirely to the
 * toUserVipOwner extension.
 */
package com.elritix.data

import com.elritix.data.network.model.UserVipOwnerModel
import app.model.UserVipOwner
import app.mapper.toUserVipOwner

internal object UserAdsInfoMapper : (UserVipOwnerModel) -> UserVipOwner {
    override fun invoke(it: UserVipOwnerModel): UserVipOwner {
        return it.toUserVipOwner()
    }
}
