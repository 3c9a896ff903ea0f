package com.elritix.data

import app.mapper.ModelMapper
import app.model.UserVipRecharge
import com.elritix.data.network.model.UserVIPInfoDetailModel

/**
 * Keeps the order of rechargeList. An empty list yields an empty list.
 */
internal object UserVipProductsMapper : (UserVIPInfoDetailModel) -> List<UserVipRecharge> {
    override fun invoke(it: UserVIPInfoDetailModel): List<UserVipRecharge> {
        return it.rechargeList.map(ModelMapper::toUserVipRecharge)
    }
}
