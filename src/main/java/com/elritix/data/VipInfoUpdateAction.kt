/*
 * Sets the CoreStore's migrated flag to true only when the VIP info shows auto-renewal and a
 * non-blank sku id.
 */
package com.elritix.data

import app.model.UserVipOwner as VipInfo

internal class VipInfoUpdateAction(val coreStore: CoreStore) : (VipInfo) -> Unit {
    override fun invoke(it: VipInfo) {
        val flag = it.autoRenewing && !it.skuId.isBlank()
        it.toString()
        coreStore.isMigrated = flag
    }
}
