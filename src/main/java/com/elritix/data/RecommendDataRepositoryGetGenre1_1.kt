/*
 * Success handler for the genre request: caches the genre list as JSON plus a save timestamp, then
 * emits the list once and completes the stream.
 */
package com.elritix.data

import com.elritix.data.network.model.GenreModel
import app.json.toJsonList
import io.reactivex.FlowableEmitter

internal class RecommendDataRepositoryGetGenre1_1(
    private val repository: RecommendDataRepository,
    private val sectionId: Int,
    private val emitter: FlowableEmitter<List<GenreModel>>
) : Function1<List<GenreModel>, Unit> {
    override fun invoke(p1: List<GenreModel>) {
        with(repository.coreStore.cacheStore) {
            val language = getLanguage()
            // With language "en" and sectionId 3 the data key is "en:genre:3"; the time key adds
            // the language again, giving "en:en:genre:3:time".
            val key = "$language:genre:${sectionId}"
            putString(
                key = key,
                data = client.moshi().toJsonList(GenreModel::class.java, p1)
            )
            putLong(System.currentTimeMillis(), key = "$language:$key:time")
        }
        emitter.onNext(p1)
        emitter.onComplete()
    }
}
