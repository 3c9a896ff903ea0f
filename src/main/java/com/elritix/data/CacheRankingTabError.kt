/*
 * Error callback that keeps an already held tab list usable: the failure goes to onError only when
 * that list is null or empty, else the stream completes.
 */
package com.elritix.data

import com.elritix.data.network.model.RankingTabListModel
import io.reactivex.FlowableEmitter

internal class CacheRankingTabError(
    private val tabList: RankingTabListModel,
    private val emitter: FlowableEmitter<RankingTabListModel>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        if (tabList.list.isNullOrEmpty()) {
            emitter.onError(error)
        } else {
            emitter.onComplete()
        }
    }
}
