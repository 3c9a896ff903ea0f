/*
 * Reads the current user's cached VIP details under a key built from the user id and maps them to
 * VipInfo, returning null when nothing is cached.
 */
package com.elritix.data

import app.mapper.toUserVipOwner
import app.model.UserVipOwner as VipInfo

internal class VipInfoSupplier(val coreStore: CoreStore) : () -> VipInfo? {
    override fun invoke(): VipInfo? {
        val key = "vip_detail_info:user:${coreStore.userId}"
        val cached = coreStore.cacheStore.getUserVipOwner(key)
        return cached?.let { it.toUserVipOwner() }
    }
}
