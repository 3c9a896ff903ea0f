package com.elritix.data.transform

import com.elritix.data.CoreStore
import com.elritix.data.network.model.BalanceModel

class CompletableRefreshBalanceConsumer(
    private val coreStore: CoreStore
) :
    (BalanceModel) -> Unit {
    /**
     * Copies coin, premium and dedicated premium from the model into the stored user.
     */
    override fun invoke(it: BalanceModel) {
        coreStore.databaseStore.updateUserBalance(
            it.coin,
            it.premium,
            it.dedicatedPremium
        )
    }
}
