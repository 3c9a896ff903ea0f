/*
 * Returns the first ID in the list, or 0 when the list is empty.
 */
package com.elritix.data.database

internal object LocalProviderRxUserIdChanged : (List<Int>) -> Int {
    override fun invoke(list: List<Int>): Int {
        return if (list.isNotEmpty()) list[0] else 0
    }
}
