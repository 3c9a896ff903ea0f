/*
 * Converts a UserVipOwnerModel network response into the app's UserVipOwner by delegating to
 * toUserVipOwner.
 */
package com.elritix.data

import app.mapper.toUserVipOwner
import app.model.UserVipOwner
import com.elritix.data.network.model.UserVipOwnerModel

internal object VipDetailInfoMapper : (UserVipOwnerModel) -> UserVipOwner {
    override fun invoke(it: UserVipOwnerModel): UserVipOwner = it.toUserVipOwner()
}
