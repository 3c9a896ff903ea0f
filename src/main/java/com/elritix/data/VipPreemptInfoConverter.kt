/*
 * Copies currentTime, userRegTime and startChapterRatio from the network model into
 * VipPreemptInfo. It holds no state.
 */
package com.elritix.data

import app.model.VipPreemptInfo
import com.elritix.data.network.model.VipPreemptInfoModel

private object VipPreemptInfoConverter : (VipPreemptInfoModel) -> VipPreemptInfo {
    override fun invoke(it: VipPreemptInfoModel): VipPreemptInfo {
        return VipPreemptInfo(
            currentTime = it.currentTime,
            userRegTime = it.userRegTime,
            startChapterRatio = it.startChapterRatio
        )
    }
}
