package com.elritix.data

import app.mapper.toUserRecord
import app.model.User as UserInfo
import entity.UserEntity

/**
 * Converts a stored user row into UserInfo through toUserRecord.
 */
internal object UserEntityToUserInfoMapper : (UserEntity) -> UserInfo {
    override fun invoke(it: UserEntity): UserInfo = it.toUserRecord()
}
