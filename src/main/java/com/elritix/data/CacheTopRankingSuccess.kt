/*
 * Success callback that stores the top-ranking list as JSON per language and sect, records when it
 * was stored, then emits the list and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.TopRankingModel
import app.json.toJsonList
import io.reactivex.FlowableEmitter

internal class CacheTopRankingSuccess(
    private val dataSource: RankDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<List<TopRankingModel>>
) : (List<TopRankingModel>) -> Unit {

    override fun invoke(list: List<TopRankingModel>) {
        val cacheStore = dataSource.coreStore.cacheStore
        val language = cacheStore.getLanguage()
        cacheStore.putString(
            "$language:top-ranking-list:$sect",
            cacheStore.client.moshi().toJsonList(TopRankingModel::class.java, list
            )
        )

        // Unlike the tab and name callbacks, this time key carries one language prefix: "en" and
        // sect 1 give "en:top-ranking-list:1:time".
        cacheStore.putLong(
            System.currentTimeMillis(), "$language:top-ranking-list:$sect:time"
        )
        // Emitting last means subscribers get the list only once it is cached.
        emitter.onNext(list)
        emitter.onComplete()
    }
}
