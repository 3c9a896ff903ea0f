/*
 * Converts a user's list of network comment models to app Comments one by one, preserving order.
 */
package com.elritix.data.comment

import com.elritix.data.comment.network.model.CommentModel
import comment.mapper.toComment
import app.model.Comment

internal object GetUserCommentListMapper : (List<CommentModel>) -> List<Comment> {
    override fun invoke(model: List<CommentModel>) = model.map { it.toComment() }
}
