/*
 * Converts a page of limited-free books into a domain Pagination, copying total, next and
 * nextToken unchanged and rebuilding each item as a LimitedFreeBook.
 */
package com.elritix.data

import app.model.LimitedFreeBook
import app.model.Pagination
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.LimitedFreeBookModel

internal object RecommendDataRepositoryGetLimitedFreeBooks1 :
    Function1<PaginationModel<LimitedFreeBookModel>, Pagination<LimitedFreeBook>> {
    override fun invoke(it: PaginationModel<LimitedFreeBookModel>): Pagination<LimitedFreeBook> {
        return Pagination(
            data = it.data.map {
                // The cover becomes the vertical image string, or an empty string when either the
                // cover or its vertical image is null, so cover is never null here; limitTime and
                // limitEndTime pass through as given.
                LimitedFreeBook(
                    id = it.id,
                    limitTime = it.limitTime,
                    name = it.name,
                    cover = it.cover?.vert ?: "",
                    subcategory = it.subcategory,
                    sectionId = it.sectionId,
                    wordCount = it.wordCount,
                    status = it.status,
                    intro = it.intro,
                    limitEndTime = it.limitEndTime,
                    score = it.score
                )
            },
            total = it.total,
            next = it.next,
            nextToken = it.nextToken
        )
    }
}
