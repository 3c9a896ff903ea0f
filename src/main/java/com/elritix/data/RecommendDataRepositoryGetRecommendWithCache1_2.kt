/*
 * Error handler: the failure reaches subscribers only when the recommendation given at
 * construction has null or empty data; otherwise the stream completes normally.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import io.reactivex.FlowableEmitter

internal class RecommendDataRepositoryGetRecommendWithCache1_2(
    private val recommend: RecommendModel,
    private val emitter: FlowableEmitter<RecommendModel>
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        if (recommend.data.isNullOrEmpty()) {
            emitter.onError(p1)
        } else {
            emitter.onComplete()
        }
    }
}
