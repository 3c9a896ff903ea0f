/*
 * Error callback for rank-name fetches: with no held names the failure goes to onError, and with
 * at least one name the stream completes without an error.
 */
package com.elritix.data

import com.elritix.data.network.model.RankNameModel
import io.reactivex.FlowableEmitter

internal class CacheRankingTypeError(
    private val rankNames: List<RankNameModel>,
    private val emitter: FlowableEmitter<List<RankNameModel>>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        if (rankNames.isNullOrEmpty()) {
            emitter.onError(error)
        } else {
            emitter.onComplete()
        }
    }
}
