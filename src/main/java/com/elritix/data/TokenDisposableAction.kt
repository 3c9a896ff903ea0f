/*
 * Stores a newly received user's token, user record and coin balance in the CoreStore, and passes
 * the token to the network store so that later requests can use it.
 */
package com.elritix.data

import entity.UserEntity
import app.mapper.toUserRecord

internal class TokenDisposableAction(val coreStore: CoreStore) : (UserEntity) -> Unit {
    override fun invoke(it: UserEntity) {
        coreStore.userToken = it.token
        // A null token is passed on as an empty string.
        coreStore.networkStore.setToken(it.token ?: "")
        coreStore.user = it.toUserRecord()
        coreStore.userBalance = it.coin
        val t = it.vipExpiry
        if (it.lastLoginType == 9) {
            val now = System.currentTimeMillis() / 1_000
            // Result is not used
            when {
                t < now -> false
                t == now -> false
                else -> true
            }
        }
    }
}
