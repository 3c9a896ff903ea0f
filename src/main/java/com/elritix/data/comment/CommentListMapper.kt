/*
 * Converts each network comment in a list to an app Comment, keeping order; empty input gives an
 * empty list.
 */
package com.elritix.data.comment

import com.elritix.data.comment.network.model.CommentModel
import comment.mapper.toComment
import app.model.Comment

internal object CommentListMapper : (List<CommentModel>) -> List<Comment> {
    override fun invoke(list: List<CommentModel>): List<Comment> =
        list.map { it.toComment() }
}
