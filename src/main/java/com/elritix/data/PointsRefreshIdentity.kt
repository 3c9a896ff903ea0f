/*
 * Identity function on Booleans that gives back its input unchanged.
 */
package com.elritix.data

internal object PointsRefreshIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = it
}
