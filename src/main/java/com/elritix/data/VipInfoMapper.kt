package com.elritix.data

import app.mapper.ModelMapper
import model.VIPInfo
import com.elritix.data.network.model.VIPInfoModel

/**
 * Converts the network VIP info model to the domain type through ModelMapper.
 */
internal object VipInfoMapper : (VIPInfoModel) -> VIPInfo {
    override fun invoke(it: VIPInfoModel): VIPInfo = ModelMapper.toVipInfo(it)
}
