/*
 * Success handler for the new-genre request: saves the response as JSON through its generated
 * Moshi adapter plus a save timestamp, then emits it once and completes.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import io.reactivex.FlowableEmitter

internal class RecommendDataRepositoryGetNewGenre1_1(
    private val repository: RecommendDataRepository,
    private val sectionId: Int,
    private val emitter: FlowableEmitter<NewGenreListModel>
) : Function1<NewGenreListModel, Unit> {
    override fun invoke(p1: NewGenreListModel) {
        with(repository.coreStore.cacheStore) {
            val language = getLanguage()
            // With language "en" and sectionId 5 the data key is "en:newGenre:5", and the time
            // key, which repeats the language, is "en:en:newGenre:5:time".
            val key = "$language:newGenre:${sectionId}"
            putString(
                key = key,
                data = NewGenreListModelJsonAdapter(client.moshi()).toJson(p1)
            )
            putLong(System.currentTimeMillis(), key = "$language:$key:time")
        }
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
