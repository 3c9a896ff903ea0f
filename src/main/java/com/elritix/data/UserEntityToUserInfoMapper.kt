package com.elritix.data

import app.mapper.toUserRecord
import app.model.User
import entity.UserEntity

/**
 * Converts a stored user row into User through toUserRecord.
 */
internal object UserEntityToUserInfoMapper : (UserEntity) -> User {
    override fun invoke(it: UserEntity): User = it.toUserRecord()
}
