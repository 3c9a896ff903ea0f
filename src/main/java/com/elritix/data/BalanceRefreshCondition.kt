/*
 * Predicate that is true only while the stored user balance is above zero.
 */
package com.elritix.data

internal class BalanceRefreshCondition(val coreStore: CoreStore) : () -> Boolean {
    override fun invoke(): Boolean = coreStore.userBalance > 0
}
