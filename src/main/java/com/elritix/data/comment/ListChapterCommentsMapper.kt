/*
 * Returns only the data list of a chapter comment Pagination, dropping the paging fields.
 */
package com.elritix.data.comment

import app.model.Comment
import app.model.Pagination

internal object ListChapterCommentsMapper : (Pagination<Comment>) -> List<Comment> {
    override fun invoke(list: Pagination<Comment>): List<Comment> = list.data
}
