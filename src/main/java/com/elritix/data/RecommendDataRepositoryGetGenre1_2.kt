/*
 * Error handler for the genre request: the failure reaches subscribers only when the list given at
 * construction is empty; otherwise the stream just completes.
 */
package com.elritix.data

import com.elritix.data.network.model.GenreModel
import io.reactivex.FlowableEmitter

internal class RecommendDataRepositoryGetGenre1_2(private val genre: List<GenreModel>, private val emitter: FlowableEmitter<List<GenreModel>>) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        if (genre.isEmpty()) {
            emitter.onError(p1)
        } else {
            emitter.onComplete()
        }
    }
}
