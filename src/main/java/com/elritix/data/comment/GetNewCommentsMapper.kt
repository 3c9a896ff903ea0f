/*
 * Builds an app Pagination of comments by passing ImageMapper.toPagination the raw model and a
 * NewCommentsPageContent made from that same model to convert its data.
 */
package com.elritix.data.comment

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import commonmapper.ImageMapper
import app.model.Comment
import app.model.Pagination

internal object GetNewCommentsMapper : (PaginationModel<CommentModel>) -> Pagination<Comment> {
    override fun invoke(model: PaginationModel<CommentModel>): Pagination<Comment> =
        ImageMapper.toPagination(model, NewCommentsPageContent(model))
}
