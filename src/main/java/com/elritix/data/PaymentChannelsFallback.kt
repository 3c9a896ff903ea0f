/*
 * Handles a failed channel fetch: it emits the error or substitutes an empty channel list and
 * completes.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentChannelsModel
import io.reactivex.FlowableEmitter

internal class PaymentChannelsFallback(
    private val model: PaymentChannelsModel?,
    private val refresh: Boolean,
    private val emitter: FlowableEmitter<PaymentChannelsModel>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // A null model counts as empty, so the error surfaces only when refreshing with nothing
        // cached.
        if (model?.channels.isNullOrEmpty() && refresh) {
            emitter.onError(error)
        } else {
            emitter.onNext(PaymentChannelsModel(emptyList(), false))
            emitter.onComplete()
        }
    }
}
