/*
 * Runs one of two actions chosen by which. For 0 it clears the "report_ad_convert" flag through an
 * ActDataRepository, and for any other value it cancels the balance refresh through a
 * BookDataRepository. The instance must be of the matching type or the cast throws.
 */
package com.elritix.data

import io.reactivex.functions.Action

class SwitchRunnable(val instance: Any, val which: Int) : Action {

    override fun run() {
        when (which) {
            0 -> (instance as ActDataRepository).apply {
                coreStore.cacheStore.putBoolean("report_ad_convert", false)
            }

            else -> (instance as BookDataRepository).apply {
                coreStore.cancelBalanceRefresh()
            }
        }
    }
}
