package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class SingleRefreshBalanceTransformer(private val coreStore: CoreStore) :
    SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): Single<Any> {
        // Kind 1 makes the mapper call the function rather than return it.
        return upstream.flatMap(
            RefreshBalanceMapper<SingleSource<Any>>(SingleRefreshBalanceFunction(coreStore), 1)
        )
    }
}
