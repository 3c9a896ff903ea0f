package com.elritix.data.transform

import com.elritix.data.CoreStore
import com.elritix.data.network.model.BalanceModel

class CompletableRefreshBalanceConsumer(
    private val coreStore: CoreStore
) :
    (BalanceModel) -> Unit {
    /**
     * Copies balance, coin and point from the model into the stored user counts.
     */
    override fun invoke(it: BalanceModel) {
        coreStore.databaseStore.updateUserCounts(
            it.balance,
            it.coin,
            it.point
        )
    }
}
