/*
 * Returns the placeholder book names cached for a section as a JSON string, and refreshes that
 * cache from getPlaceholderList when it is missing or older than cacheDuration. The fetched model
 * is written back as JSON together with a timestamp under "$key:time", and then the
 * placeholder_list store is invalidated.
 */
package com.elritix.data.search

import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.search.network.model.PlaceholderListModel
import com.elritix.data.search.network.model.PlaceholderListModelJsonAdapter
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import preferences.CacheTimestamps
import search.BookName
import search.PlaceholderList

internal class SearchPlaceholderListLoader(
    private val section: Int?,
    private val repository: SearchDataRepository,
    private val num: Int?
) : () -> PlaceholderList {
    override fun invoke(): PlaceholderList {
        val searchApi = repository.store
        val section = section ?: searchApi.cache.getSection()
        val key = "placeholder_list:$section"
        // A blank cached string gives time 0 and an empty model, which forces a refresh. JSON that
        // parses to null also gives an empty model, but it keeps the stored time.
        val (time, data) = searchApi.cache.loadString(key).let { response ->
            if (response.isBlank()) {
                0L to PlaceholderListModel()
            } else {
                CacheTimestamps.getInstance().getLong("$key:time") to
                        (PlaceholderListModelJsonAdapter(searchApi.cache.client.serializer).fromJson(response)
                            ?: PlaceholderListModel())
            }
        }

        // Refresh the cache in the background when it is empty or stale.
        if (time == 0L || System.currentTimeMillis() - time > repository.cacheDuration) {
            // A null num is sent as 0.
            SingleDoOnSuccess(searchApi.remote.service.getPlaceholderList(section, num ?: 0)) { model: PlaceholderListModel ->
                CacheTimestamps.getInstance()
                    .putString(
                        key,
                        PlaceholderListModelJsonAdapter(searchApi.cache.client.serializer).toJson(model)
                    )
                // putLong takes the value first and the key second.
                CacheTimestamps.getInstance().putLong(System.currentTimeMillis(), "$key:time")
                RxStore.invalidate("placeholder_list")
            }
                .compose(SingleErrorResolver())
                .subscribe()
        }

        // Only each entry's bookName is kept, taken from the data read before the refresh.
        return PlaceholderList(
            list = data.list.map { e ->
                BookName(
                    name = e.bookName
                )
            })
    }
}
