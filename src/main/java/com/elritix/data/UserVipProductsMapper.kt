/*
 * Turns a VIP info detail into its recharge list, converting each entry with toUserVipRecharge and
 * keeping order.
 */
package com.elritix.data

import app.mapper.toUserVipRecharge
import app.model.UserVIPRecharge as UserVipRecharge
import com.elritix.data.network.model.UserVIPInfoDetailModel

internal object UserVipProductsMapper : (UserVIPInfoDetailModel) -> List<UserVipRecharge> {
    override fun invoke(it: UserVIPInfoDetailModel): List<UserVipRecharge> {
        return it.rechargeList.map({ it.toUserVipRecharge() })
    }
}
