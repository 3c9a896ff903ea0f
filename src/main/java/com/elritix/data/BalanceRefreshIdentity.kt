/*
 * Identity function on Booleans that returns its argument unchanged, for use wherever a mapper is
 * needed.
 */
package com.elritix.data

internal object BalanceRefreshIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = it
}
