package com.elritix.data

import model.VipInfo

internal class VipInfoUpdateAction(val coreStore: CoreStore) : (VipInfo) -> Unit {
    override fun invoke(it: VipInfo) {
        // True only for auto-renewing entries whose sku id is not blank.
        val flag = it.autoRenewing && !it.skuId.isBlank()
        it.toString()
        coreStore.isMigrated = flag
    }
}
