/*
 * Implements BookRepository by sending comment requests through CommentApi, which is created from
 * the store's remote client on every call. Each request passes through SingleErrorResolver and
 * then a mapper that turns the network reply into the result for that operation. The methods share
 * no state beyond the injected store, so they can be called in any order.
 */
package com.elritix.data.comment

import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.comment.network.model.CommentPostModel
import io.reactivex.schedulers.Schedulers
import app.comment.CommentApi
import app.data.remote.BookRepository

class CommentDataRepository(
    val store: CommentStore
) : BookRepository {
    /**
     * Fetches comments for a chapter, or for a single paragraph when paragraphId is given. No
     * scheduler is set here, unlike fetchRecommendations, so the request runs wherever the caller
     * subscribes.
     */
    override fun fetchBooks(
        bookId: Int,
        offset: Int,
        lastId: Int,
        chapterId: Int?,
        paragraphId: Int?,
        sort: Int?
    ) = store.remote.apiClient.create(CommentApi::class.java)
        .getChapterComments(bookId, chapterId, 2, offset, 15, paragraphId, sort, 1, lastId, 0)
        .compose(SingleErrorResolver())
        .map(GetCommentsMapper)

    /**
     * A null pageSize falls back to 15. The request is subscribed on the io scheduler.
     */
    override fun fetchRecommendations(
        bookId: Int,
        pageSize: Int?,
        paragraphId: Int?,
        chapterId: Int?
    ) = store.remote.apiClient.create(CommentApi::class.java)
        .getComments(bookId, chapterId, 2, 0, pageSize ?: 15, paragraphId, 1)
        .compose(SingleErrorResolver())
        .map(GetCommentsMapper)
        .map { it }
        .subscribeOn(Schedulers.io())

    /**
     * Posts a new comment. CommentPostModel receives commentSource before targetId, which is not
     * the order of this method's parameters.
     */
    override fun searchBooks(
        commentTarget: Int,
        content: String,
        targetId: Int,
        commentSource: Int,
        whatParagraph: Int
    ) = store.remote.apiClient.create(CommentApi::class.java)
        .postComment(CommentPostModel(commentTarget, content, commentSource, targetId, whatParagraph))
        .compose(SingleErrorResolver())
        .map(SendCommentsMapper)

    /**
     * Deletes the comment with the given id. subscribeOn is placed before the error resolver, so
     * the resolver and the mapper also run on the io scheduler.
     */
    override fun fetchChapters(id: Int) = store.remote.apiClient.create(CommentApi::class.java)
        .deleteComment(id)
        .subscribeOn(Schedulers.io())
        .compose(SingleErrorResolver())
        .map(DeleteCommentMapper)

    /**
     * A like of true sends "give" and false sends "cancel". The same call therefore both adds and
     * removes a vote.
     */
    override fun fetchBookDetail(commentId: Int, like: Boolean) = store.remote.apiClient.create(CommentApi::class.java)
        .voteComment(commentId, if (like) "give" else "cancel")
        .subscribeOn(Schedulers.io())
        .compose(SingleErrorResolver())
        .map(UpdateCommentLikeMapper)
}
