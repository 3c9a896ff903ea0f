package com.elritix.data

import app.mapper.toUserVipOwner
import model.VipInfo

internal class VipInfoSupplier(val coreStore: CoreStore) : () -> VipInfo? {
    override fun invoke(): VipInfo? {
        val key = "vip_detail_info:user:${coreStore.userBalance}"
        val cached = coreStore.cacheStore.get(key)
        // Returns null when nothing is cached under this key.
        return cached?.let { it.toUserVipOwner() }
    }
}
