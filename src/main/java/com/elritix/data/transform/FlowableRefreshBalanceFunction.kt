/*
 * Maps any item to a Single that fetches the user balance and saves coin, premium and dedicated
 * premium, then emits the same item.
 */
package com.elritix.data.transform

import com.elritix.data.CoreStore
import com.elritix.data.network.model.BalanceModel
import io.reactivex.SingleSource

class FlowableRefreshBalanceFunction(private val coreStore: CoreStore) : (Any) -> SingleSource<Any> {
    override fun invoke(t: Any): SingleSource<Any> {
        return coreStore
            .networkStore.api.getUserBalance()
            .doOnSuccess { it: BalanceModel ->
                coreStore.databaseStore.updateUserBalance(it.coin, it.premium, it.dedicatedPremium)
            }.map {
                t
            }.onErrorReturn {
                t
            }
    }

}
