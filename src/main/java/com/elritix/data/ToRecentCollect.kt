/*
 * Converts a network recent-collect model into the app's RecentCollect with toRecentCollect.
 */
package com.elritix.data

import app.mapper.toRecentCollect
import app.model.RecentCollect
import com.elritix.data.network.model.RecentCollectModel

internal object ToRecentCollect : (RecentCollectModel) -> RecentCollect {
    override fun invoke(it: RecentCollectModel): RecentCollect {
        return it.toRecentCollect()
    }
}
