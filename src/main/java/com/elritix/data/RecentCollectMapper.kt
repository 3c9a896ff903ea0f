/*
 * Converts a RecentCollectModel into an app RecentCollect through the toRecentCollect extension.
 */
package com.elritix.data

import app.mapper.toRecentCollect
import app.model.RecentCollect
import com.elritix.data.network.model.RecentCollectModel

internal object RecentCollectMapper : (RecentCollectModel) -> RecentCollect {
    override fun invoke(p1: RecentCollectModel): RecentCollect = p1.toRecentCollect()
}
