/*
 * Error callback that falls back on an already held tab list: the failure reaches the emitter only
 * when that list has no entries, else the stream just completes.
 */
package com.elritix.data

import com.elritix.data.network.model.RankingTabListModel
import io.reactivex.FlowableEmitter

internal class CacheRankingTab2Error(
    private val tabList: RankingTabListModel,
    private val emitter: FlowableEmitter<RankingTabListModel>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        if (tabList.list.isEmpty()) {
            emitter.onError(error)
        } else {
            emitter.onComplete()
        }
    }
}
