/*
 * Extracts just the comment list from a Pagination, discarding its paging information.
 */
package com.elritix.data.comment

import app.model.Comment
import app.model.Pagination

internal object ListAllCommentsMapper : (Pagination<Comment>) -> List<Comment> {
    override fun invoke(list: Pagination<Comment>): List<Comment> = list.data
}
