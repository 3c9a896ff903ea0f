/*
 * Success handler for the second recommendation format: saves a timestamp and the JSON under keys
 * whose section comes from the cache store's getSection, not from a parameter, then emits once and
 * completes.
 */
package com.elritix.data

import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.Recommend2ModelJsonAdapter
import io.reactivex.FlowableEmitter

internal class RecommendDataRepositoryGetRecommendWithCache21_1(
    private val repository: RecommendDataRepository,
    private val appPage: String,
    private val emitter: FlowableEmitter<Recommend2Model>
) :
    Function1<Recommend2Model, Unit> {
    override fun invoke(p1: Recommend2Model) {
        with(repository.coreStore.cacheStore) {
            val currentTime = System.currentTimeMillis()
            val userId = repository.coreStore.userId.toString()
            val language = getLanguage()
            val data = Recommend2ModelJsonAdapter(client.moshi()).toJson(p1)
            // For language "en", appPage "home", section 3 and user 42 the keys are
            // "en:home:recommend2_time:3_42" and "en:home:recommend2:3_42"; getSection is called
            // once for each key.
            putLong(
                currentTime,
                key = "${language}:$appPage:recommend2_time:${getSection()}_$userId"
            )
            putString(key = "${language}:$appPage:recommend2:${getSection()}_$userId", data = data)
        }
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
