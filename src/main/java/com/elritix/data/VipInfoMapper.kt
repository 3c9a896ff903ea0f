/*
 * Converts a VIPInfoModel network response into VIPInfo by delegating to toVipInfo.
 */
package com.elritix.data

import app.mapper.toVipInfo
import app.model.VIPInfo
import com.elritix.data.network.model.VIPInfoModel

internal object VipInfoMapper : (VIPInfoModel) -> VIPInfo {
    override fun invoke(it: VIPInfoModel): VIPInfo = it.toVipInfo()
}
