/*
 * Maps a network user model to the app User through the toUser mapper.
 */
package com.elritix.data

import app.mapper.toUser
import app.model.User
import com.elritix.data.network.model.UserModel

internal object UserDataRepositoryGetUserInfo2 : (UserModel) -> User {
    override fun invoke(it: UserModel): User {
        return it.toUser()
    }
}
