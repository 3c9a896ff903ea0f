/*
 * Maps an item to a Single that fetches VIP details, saves them through updateVipInfo, and then
 * emits that item, even on failure.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import io.reactivex.SingleSource

class FlowableRefreshPointsFunction(private val store: CoreStore) : (Any) -> SingleSource<Any> {
    override fun invoke(t: Any): SingleSource<Any> {
        return store
            .networkStore.api.getMyVipDetail()
            .doOnSuccess {
                store.databaseStore.updateVipInfo(it)
            }.map {
                t
            }.onErrorReturn {
                t
            }
    }

}
