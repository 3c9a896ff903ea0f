package com.elritix.data

import app.mapper.toUserRecord
import app.model.User
import entity.UserEntity

/**
 * Converts stored user entities to User one by one, in the same order.
 */
internal object UserDataRepositoryListUserHistory1 : (List<UserEntity>) -> List<User> {
    override fun invoke(it: List<UserEntity>): List<User> {
        return it.map {
            it.toUserRecord()
        }
    }
}
