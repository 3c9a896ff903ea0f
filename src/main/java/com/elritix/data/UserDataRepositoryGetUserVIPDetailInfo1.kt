/*
 * Looks up the cached VIP owner record under a key built from the current user id and converts it
 * with toUserVipOwner. Returns null when the cache has no entry.
 */
package com.elritix.data

import app.mapper.toUserVipOwner
import app.model.UserVipOwner

internal class UserDataRepositoryGetUserVIPDetailInfo1(private val repository: UserDataRepository) :
    () -> UserVipOwner? {
    override fun invoke(): UserVipOwner? {
        val key = "vip_detail_info:user:${repository.coreStore.userId}"
        return repository.coreStore.cacheStore.getUserVipOwner(key)?.run {
            this.toUserVipOwner()
        }
    }
}
