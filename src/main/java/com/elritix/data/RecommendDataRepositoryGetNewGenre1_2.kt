/*
 * Error handler for the new-genre request: a null genre list from construction forwards the
 * failure to subscribers, while a present one ends the stream with completion instead.
 */
package com.elritix.data

import com.elritix.data.network.model.NewGenreListModel
import io.reactivex.FlowableEmitter

internal class RecommendDataRepositoryGetNewGenre1_2(
    private val genre: NewGenreListModel?,
    private val emitter: FlowableEmitter<NewGenreListModel>
) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        if (genre == null) {
            emitter.onError(p1)
        } else {
            emitter.onComplete()
        }
    }
}
