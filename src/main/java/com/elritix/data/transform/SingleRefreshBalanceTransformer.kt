/*
 * Chains a balance refresh after the upstream Single and emits its original value. Kind 1 makes
 * RefreshBalanceMapper invoke SingleRefreshBalanceFunction on it.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class SingleRefreshBalanceTransformer<T : Any>(private val coreStore: CoreStore) :
    SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): Single<T> {
        return upstream.flatMap(
            RefreshBalanceMapper<SingleSource<T>>(SingleRefreshBalanceFunction(coreStore), 1)
        )
    }
}
