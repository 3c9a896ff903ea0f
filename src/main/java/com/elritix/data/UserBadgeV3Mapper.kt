/*
 * Does the same conversion as UserBadgeMapper: a UserBadgeModel becomes a UserBadge through the
 * toUserBadge extension.
 */
package com.elritix.data

import com.elritix.data.network.model.UserBadgeModel
import app.model.UserBadge
import app.mapper.toUserBadge

internal object UserBadgeV3Mapper : (UserBadgeModel) -> UserBadge {
    override fun invoke(it: UserBadgeModel): UserBadge = it.run {
        this.toUserBadge()
    }
}
