/*
 * For each comment on a page, deletes its row in the local comment-like table by commentId, then
 * returns the same page unchanged.
 */
package com.elritix.data.comment

import app.model.Comment
import app.model.Pagination

internal class MarkCommentsRead(
    private val repo: CommentDataRepository
) : (Pagination<Comment>) -> Pagination<Comment> {
    override fun invoke(page: Pagination<Comment>): Pagination<Comment> {
        page.data.map { repo.store.localStore.source.database.commentLikeDao().delete(it.commentId) }
        return page
    }
}
