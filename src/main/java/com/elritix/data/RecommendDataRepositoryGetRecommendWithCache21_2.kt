package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import io.reactivex.FlowableEmitter

/**
 * Error handler: the failure is forwarded only when refresh is true and the given data is null or
 * empty; for example, refresh false with empty data just completes.
 */
internal class RecommendDataRepositoryGetRecommendWithCache21_2(
    private val recommend: Recommend2Model,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<Recommend2Model>
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        if (recommend.data.isNullOrEmpty() && refresh) {
            emitter.onError(p1)
        } else {
            emitter.onComplete()
        }
    }
}
