/*
 * Predicate that is true only when the stored user balance is above zero.
 */
package com.elritix.data

internal class PointsRefreshCondition(val coreStore: CoreStore) : () -> Boolean {
    override fun invoke(): Boolean = coreStore.userBalance > 0
}
