/*
 * Success callback that saves the rank-name list as JSON under a key scoped by language and sect,
 * records the save time, then emits the list and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.RankNameModel
import app.json.toJsonList
import io.reactivex.FlowableEmitter

internal class CacheRankingTypeSuccess(
    private val dataSource: RankDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<List<RankNameModel>>
) : (List<RankNameModel>) -> Unit {

    override fun invoke(list: List<RankNameModel>) {
        val cacheStore = dataSource.coreStore.cacheStore
        val language = cacheStore.getLanguage()
        // For language "en" and sect 2 the names go under "en:rank_name:2" and the timestamp under
        // "en:en:rank_name:2:time".
        val key = "$language:rank_name:$sect"
        cacheStore.putString(key, cacheStore.client.moshi().toJsonList(RankNameModel::class.java, list))

        cacheStore.putLong(
            System.currentTimeMillis(),
            "$language:$key:time"
        )
        // Emission comes after both writes, so the cache already holds the list when subscribers
        // receive it.
        emitter.onNext(list)
        emitter.onComplete()
    }
}
