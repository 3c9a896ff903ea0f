/*
 * Success handler for the cached recommendation request: stores a save time and the response JSON
 * under keys built from language, page, section and user id, then emits the response and
 * completes.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import io.reactivex.FlowableEmitter

internal class RecommendDataRepositoryGetRecommendWithCache1_1(
    private val repository: RecommendDataRepository,
    private val section: Int,
    private val appPage: String,
    private val emitter: FlowableEmitter<RecommendModel>
) :
    Function1<RecommendModel, Unit> {
    override fun invoke(p1: RecommendModel) {
        with(repository.coreStore.cacheStore) {
            val currentTime = System.currentTimeMillis()
            val userId = repository.coreStore.userId.toString()
            val language = getLanguage()
            val se = section ?: getSection()
            val data = RecommendModelJsonAdapter(client.moshi()).toJson(p1)
            // With language "en", appPage "store", section 2 and user 42, the time goes to
            // "en:store:recommend_time:2_42" and the data to "en:store:recommend:2_42".
            putLong(
                currentTime, key = "${language}:$appPage:recommend_time:${se}_$userId"
            )
            putString(key = "${language}:$appPage:recommend:${se}_$userId", data = data)
        }
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
