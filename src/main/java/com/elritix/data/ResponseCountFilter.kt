/*
 * Lets a shelf-entry pair continue only when its Int value does not exceed 100.
 */
package com.elritix.data

import shelf.ShelfEntry

internal object ResponseCountFilter : (Pair<Int, List<ShelfEntry>>) -> Boolean {
    override fun invoke(it: Pair<Int, List<ShelfEntry>>): Boolean {
        // For example, 100 passes and 101 is dropped.
        return it.first <= 100
    }
}
