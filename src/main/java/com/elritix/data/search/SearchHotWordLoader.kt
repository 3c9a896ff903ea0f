/*
 * Returns the hot words cached for a section, falling back to the cache's section when none is
 * given. When that cache is empty or stale, it starts a remote fetch that saves the new words and
 * invalidates the hot_words store.
 */
package com.elritix.data.search

import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess

internal class SearchHotWordLoader(
    private val section: Int?,
    private val repository: SearchDataRepository
) :
    () -> List<String> {
    override fun invoke(): List<String> {
        val searchApi = repository.store
        val section = section ?: searchApi.cache.getSection()
        val key = "hot_words:$section"
        // With a cacheDuration of 60_000, words saved 70_000 ms ago count as stale, and a time of
        // 0 always triggers a refresh.
        val (time, data) = searchApi.cache.loadWords(key)

        // Refresh the cache in the background when it is empty or stale.
        if (time == 0L || System.currentTimeMillis() - time > repository.cacheDuration) {
            SingleDoOnSuccess(searchApi.remote.service.getHotWords(section)) { words: Array<String> ->
                searchApi.cache.saveWords(key, words.asList())
                RxStore.invalidate("hot_words")
            }
                .compose(SingleErrorResolver())
                .subscribe()
        }

        // The words are returned as they were read, even when stale or empty; fetched words only
        // show up on a later call.
        return data
    }
}
