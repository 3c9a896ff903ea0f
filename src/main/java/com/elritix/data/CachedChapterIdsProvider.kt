/*
 * Returns the keys of one book's chapter cache store as a set sorted by string, where "10" comes
 * before "9".
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import java.util.TreeSet

class CachedChapterIdsProvider(
    private val bookId: Int,
) : () -> Set<String> {

    override fun invoke(): Set<String> {
        // Null keys give an empty set.
        val keys = CacheClient.getChapterStore(bookId).allKeys() ?: emptyArray()
        val set = TreeSet<String>()
        set.addAll(keys)
        return set
    }
}
