/*
 * Makes each upstream item wait for a balance refresh. flatMapSingle runs refreshes concurrently,
 * so output order may differ from input order.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

class FlowableRefreshBalanceTransformer(private val coreStore: CoreStore) :
    FlowableTransformer<Any, Any> {
    override fun apply(upstream: Flowable<Any>): Flowable<Any> {
        return upstream.flatMapSingle(
            SingleRefreshBalanceMapper(
                1,
                FlowableRefreshBalanceFunction(coreStore)
            )
        )
    }
}
