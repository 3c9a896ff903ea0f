/*
 * Writes a user model from the network into the local database. It builds a UserEntity and passes
 * it to syncUserInfo, and returns nothing, so it is used only for this side effect.
 */
package com.elritix.data

import com.elritix.data.network.model.UserModel
import entity.UserEntity

/**
 * The repository is held only to reach coreStore.databaseStore.
 */
internal class UserDataRepositoryGetUserInfo1(private val repository: UserDataRepository) :
    (UserModel) -> Unit {
    /**
     * Several entity fields drop the model's user prefix: emailVerify, regTime, vipLevel, vipTime,
     * vipExpiry, coin and premium take userEmailVerify, userRegTime, userVipLevel and so on.
     */
    override fun invoke(model: UserModel) {
        // The model's user-prefixed fields fill the entity's fields of the same names.
        repository.coreStore.databaseStore.syncUserInfo(
            UserEntity(
                userId = model.userId,
                userNick = model.userNick,
                userAvatar = model.userAvatar,
                userMobile = model.userMobile,
                userEmail = model.userEmail,
                emailVerify = model.userEmailVerify,
                regTime = model.userRegTime,
                vipLevel = model.userVipLevel,
                vipTime = model.userVipTime,
                vipExpiry = model.userVipExpiry,
                coin = model.userCoin,
                premium = model.userPremium,
                dedicatedPremium = model.dedicatedPremium,
                signIn = model.signIn,
                vipState = model.vipState,
                followAuthorNumber = model.followAuthorNumber,
                userIdentity = model.userIdentity
            )
        )
    }
}
