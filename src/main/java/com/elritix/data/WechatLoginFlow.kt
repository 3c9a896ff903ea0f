/*
 * Holds the social sign-in migration step as a flatMap function. When needMigration is set and
 * cacheStore.isUserMigrated returns true for the user id, it sets the token, runs syncCostData,
 * clears the flag on success and emits the model again. Otherwise it emits the model unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel
import io.reactivex.Single
import io.reactivex.SingleSource

class WechatLoginFlow(private val repository: AuthDataRepository, private val needMigration: Boolean) : (AuthModel) -> SingleSource<out AuthModel> {
    override fun invoke(model: AuthModel): SingleSource<out AuthModel> {
        // Migrate the local data to this account first when it is needed
        return if (needMigration && repository.coreStore.cacheStore.isUserMigrated(model.user.userId)) {
            repository.coreStore.networkStore.setToken(model.token)
            repository.coreStore.networkStore.api.syncCostData()
                    .doOnSuccess { repository.coreStore.cacheStore.resetUserMigration(model.user.userId) }
                    .map { model }
        } else {
            Single.just(model)
        }
    }
}
