/*
 * Receives a Disposable, which it ignores, and inserts the comment id and liked flag into the
 * local comment-like table as a CommentLikeRequest.
 */
package com.elritix.data.comment

import entity.CommentLikeRequest
import io.reactivex.disposables.Disposable

internal class UpdateCommentLikeAction(
    private val repo: CommentDataRepository,
    private val id: Int,
    private val liked: Boolean
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) =
        repo.store.localStore.source.database.commentLikeDao().insert(CommentLikeRequest(id, liked))
}
