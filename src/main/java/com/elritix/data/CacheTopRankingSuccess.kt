package com.elritix.data

import com.elritix.data.network.model.TopRankingModel
import json.toJsonList
import stream.ValueEmitter

internal class CacheTopRankingSuccess(
    private val dataSource: RankDataRepository,
    private val sect: Int,
    private val emitter: ValueEmitter<List<TopRankingModel>>
) : (List<TopRankingModel>) -> Unit {

    override fun invoke(list: List<TopRankingModel>) {
        val cacheStore = dataSource.coreStore.cacheStore
        val language = cacheStore.getLanguage()
        cacheStore.putString(
            "$language:top-ranking-list:$sect",
            toJsonList(
                cacheStore.client.moshi(), TopRankingModel::class.java, list
            )
        )

        // This time key holds the language once, as "<language>:top-ranking-list:<sect>:time", not
        // doubled like the other caches.
        cacheStore.putLong(
            System.currentTimeMillis(), "$language:top-ranking-list:$sect:time"
        )
        // Emits only after both cache writes.
        emitter.onNext(list)
        emitter.onComplete()
    }
}
