/*
 * Error callback for top-ranking fetches: the failure is passed on only when the held ranking list
 * is null or empty, otherwise the stream completes quietly.
 */
package com.elritix.data

import com.elritix.data.network.model.TopRankingModel
import io.reactivex.FlowableEmitter

internal class CacheTopRankingError(
    private val ranking: List<TopRankingModel>,
    private val emitter: FlowableEmitter<List<TopRankingModel>>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        if (ranking.isNullOrEmpty()) {
            emitter.onError(error)
        } else {
            emitter.onComplete()
        }
    }
}
