/*
 * Returns the hot words cached for the cache's current section. It refreshes them from
 * getHotWordsNew when they are missing or older than cacheDuration.
 */
package com.elritix.data.search

import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.search.network.model.SearchHotModel
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess

internal class SearchHotWordNewLoader(
    private val repository: SearchDataRepository
) :
    () -> List<String> {
    override fun invoke(): List<String> {
        val searchApi = repository.store
        val section = searchApi.cache.getSection()
        // The underscore key keeps this cache apart from the colon-separated hot_words keys of
        // SearchHotWordLoader, though both refreshes invalidate the same hot_words store.
        val key = "hot_words_$section"
        val (time, data) = searchApi.cache.loadWords(key)

        // Refresh the cache in the background when it is empty or stale.
        if (time == 0L || System.currentTimeMillis() - time > repository.cacheDuration) {
            SingleDoOnSuccess(searchApi.remote.service.getHotWordsNew()) { model: SearchHotModel ->
                searchApi.cache.saveWords(key, model.words.toList())
                RxStore.invalidate("hot_words")
            }
                .compose(SingleErrorResolver())
                .subscribe()
        }

        // The words read before any refresh are the ones returned.
        return data
    }
}
