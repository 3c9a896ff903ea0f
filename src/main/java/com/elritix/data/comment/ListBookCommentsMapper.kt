/*
 * Returns only the data list of a book comment Pagination, dropping the paging fields.
 */
package com.elritix.data.comment

import app.model.Comment
import app.model.Pagination

internal object ListBookCommentsMapper : (Pagination<Comment>) -> List<Comment> {
    override fun invoke(list: Pagination<Comment>): List<Comment> = list.data
}
