package com.elritix.data

import mapper.toUserRecord
import app.model.UserInfo
import entity.UserEntity

/**
 * Converts a stored user row into UserInfo through toUserRecord.
 */
internal object UserEntityToUserInfoMapper : (UserEntity) -> UserInfo {
    override fun invoke(it: UserEntity): UserInfo = it.toUserRecord()
}
