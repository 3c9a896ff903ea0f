package com.elritix.data

import app.mapper.toUser
import app.model.User as UserInfo
import com.elritix.data.network.model.UserModel

/**
 * Converts to the app user model. The work is done in ModelMapper.toUser.
 */
internal object UserDataRepositoryGetUserInfo2 : (UserModel) -> UserInfo {
    override fun invoke(it: UserModel): UserInfo {
        return it.toUser()
    }
}
