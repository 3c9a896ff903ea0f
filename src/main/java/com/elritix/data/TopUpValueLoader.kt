/*
 * Reads an Int from CacheTimestamps for the current user and source, under the key
 * mine_top_up_value_<userId>_<source>.
 */
package com.elritix.data

import preferences.CacheTimestamps

internal class TopUpValueLoader(
    private val repo: PurchaseDataRepository,
    private val source: String,
) : () -> Int? {
    override fun invoke(): Int? {
        return repo.coreStore.run {
            CacheTimestamps.getInstance().getInt(0, "mine_top_up_value_${userId}_$source")
        }
    }
}
