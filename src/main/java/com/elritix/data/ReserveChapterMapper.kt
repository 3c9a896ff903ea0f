/*
 * Builds the app Pagination directly from a page of reserve chapter models. Each entry becomes a
 * ReserveChapter in order, and total, next and nextToken are copied unchanged.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ReserveChapterModel
import app.model.Pagination
import app.model.ReserveChapter

internal object ReserveChapterMapper :
    (PaginationModel<ReserveChapterModel>) -> Pagination<ReserveChapter> {

    override fun invoke(model: PaginationModel<ReserveChapterModel>): Pagination<ReserveChapter> {
        return Pagination(
            model.data.map {
                // The arguments are positional, starting with appyTime, so their order must match
                // ReserveChapter's constructor.
                ReserveChapter(
                    it.appyTime, it.chapterId, it.endCountdown, it.endTime, it.isUserFree,
                    it.startCountdown, it.startTime, it.userFreeStatus
                )
            },
            model.total,
            model.next,
            model.nextToken
        )
    }
}
