/*
 * Builds an app Pagination of comments: ImageMapper.toPagination gets the raw model plus a
 * CommentsPageContent built from that same model, which converts its data.
 */
package com.elritix.data.comment

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import commonmapper.ImageMapper
import app.model.Comment
import app.model.Pagination

internal object GetCommentsMapper : (PaginationModel<CommentModel>) -> Pagination<Comment> {
    override fun invoke(model: PaginationModel<CommentModel>): Pagination<Comment> =
        ImageMapper.toPagination(model, CommentsPageContent(model))
}
