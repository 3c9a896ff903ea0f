/*
 * Unwraps a paginated chapter comment response to its raw list of network comment models,
 * discarding the paging fields.
 */
package com.elritix.data.comment

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel

internal object FetchChapterCommentsMapper : (PaginationModel<CommentModel>) -> List<CommentModel> {
    override fun invoke(model: PaginationModel<CommentModel>) = model.data
}
