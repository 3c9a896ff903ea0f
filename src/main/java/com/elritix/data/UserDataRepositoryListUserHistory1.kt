package com.elritix.data

import app.mapper.toUserRecord
import app.model.User as UserInfo
import entity.UserEntity

/**
 * Converts stored user entities to UserInfo one by one, in the same order.
 */
internal object UserDataRepositoryListUserHistory1 : (List<UserEntity>) -> List<UserInfo> {
    override fun invoke(it: List<UserEntity>): List<UserInfo> {
        return it.map {
            it.toUserRecord()
        }
    }
}
