/*
 * Runs a VIP detail refresh for every upstream item, passing each item on once its refresh
 * succeeds or fails.
 */
package com.elritix.data.transform

import app.framework.common.ui.rewards.ConsumerFunctionAdapter
import com.elritix.data.CoreStore
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

class FlowableRefreshPointsTransformer(private val store: CoreStore) :
    FlowableTransformer<Any, Any> {
    override fun apply(upstream: Flowable<Any>): Flowable<Any> {
        return upstream.flatMapSingle(SingleRefreshBalanceMapper(1, FlowableRefreshPointsFunction(store)))
    }
}
