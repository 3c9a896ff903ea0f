/*
 * Returns only the data list of a latest-comment Pagination, dropping the paging fields.
 */
package com.elritix.data.comment

import app.model.Comment
import app.model.Pagination

internal object ListLatestCommentsMapper : (Pagination<Comment>) -> List<Comment> {
    override fun invoke(list: Pagination<Comment>): List<Comment> = list.data
}
