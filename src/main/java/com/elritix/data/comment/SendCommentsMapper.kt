/*
 * Maps a post-comment result to the app model, copying code and description and keeping only the
 * comment id.
 */
package com.elritix.data.comment

import com.elritix.data.comment.network.model.PostCommentResultModel
import app.model.CommentAuthor
import app.model.PostCommentResult

internal object SendCommentsMapper : (PostCommentResultModel) -> PostCommentResult {
    override fun invoke(model: PostCommentResultModel): PostCommentResult = PostCommentResult(
        model.code,
        model.desc,
        model.data?.let {
            // A missing data block yields a null author instead of a failure.
            CommentAuthor(
                it.commentId
            )
        }
    )
}
