/*
 * Returns only the data list of a new recommended-comment Pagination, dropping its paging fields.
 */
package com.elritix.data.comment

import app.model.Comment
import app.model.Pagination

internal object ListRecommendNewCommentsMapper : (Pagination<Comment>) -> List<Comment> {
    override fun invoke(list: Pagination<Comment>): List<Comment> = list.data
}
