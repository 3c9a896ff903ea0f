/*
 * Converts a UserBadgeModel into a UserBadge by delegating to the toUserBadge extension function.
 */
package com.elritix.data

import com.elritix.data.network.model.UserBadgeModel
import app.model.UserBadge
import app.mapper.toUserBadge

internal object UserBadgeMapper : (UserBadgeModel) -> UserBadge {
    override fun invoke(it: UserBadgeModel): UserBadge {
        return it.toUserBadge()
    }
}
