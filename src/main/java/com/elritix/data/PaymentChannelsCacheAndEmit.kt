/*
 * Caches a fetched channel list with its fetch time, keyed by user id and mark, then emits it as
 * the only item and completes the emitter.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentChannelsModelJsonAdapter
import io.reactivex.FlowableEmitter

internal class PaymentChannelsCacheAndEmit(
    private val repo: PurchaseDataRepository,
    private val mark: String,
    private val emitter: FlowableEmitter<PaymentChannelsModel>
) : (PaymentChannelsModel) -> Unit {
    override fun invoke(p1: PaymentChannelsModel) {
        repo.coreStore.cacheStore.run {
            val now = System.currentTimeMillis()
            val userId = repo.coreStore.userId.toString()
            // Time and JSON use matching keys, e.g. user 42 with mark "x" gives
            // payment_channel_time_42_x and payment_channel_42_x.
            putLong(now, "payment_channel_time_${userId}_$mark")
            PaymentChannelsModelJsonAdapter(client.moshi()).toJson(p1)
                .let { putString("payment_channel_${userId}_$mark", it) }
        }
        // Emission follows both cache writes.
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
