/*
 * Lazily converts a pagination response's data to app Comments; each invoke repeats the mapping
 * rather than storing it.
 */
package com.elritix.data.comment

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import comment.mapper.toComment
import app.model.Comment

internal class CommentsPageContent(
    private val model: PaginationModel<CommentModel>
) : () -> List<Comment> {
    override fun invoke(): List<Comment> = model.data.map { it.toComment() }
}
