/*
 * Success callback that caches a fetched tab list as JSON under a key scoped by language and sect,
 * stamps the write time, then emits the list and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RankingTabListModelJsonAdapter
import io.reactivex.FlowableEmitter

internal class CacheRankingTabSuccess(
    private val dataSource: RankDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<RankingTabListModel>
) : (RankingTabListModel) -> Unit {

    override fun invoke(list: RankingTabListModel) {
        val cacheStore = dataSource.coreStore.cacheStore
        val language = cacheStore.getLanguage()
        // For language "en" and sect 3 the key is "en:rank_tab:3" and the time key is
        // "en:en:rank_tab:3:time".
        val key = "$language:rank_tab:$sect"
        cacheStore.putString(key, RankingTabListModelJsonAdapter(cacheStore.client.moshi()).toJson(list))
        // The timestamp key repeats the language prefix in front of the full cache key
        cacheStore.putLong(System.currentTimeMillis(), "$language:$key:time")
        // Both writes finish before onNext, so a subscriber sees the list only after it is cached.
        emitter.onNext(list)
        emitter.onComplete()
    }
}
