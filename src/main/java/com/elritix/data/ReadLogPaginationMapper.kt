/*
 * Turns a page of read-log items from the server into an app Pagination of ReadLogItem, keeping
 * item order. Each item carries its cover twice: as the vert string and as a full image from
 * toImage.
 */
package com.elritix.data

import commonmapper.toImage
import app.model.Pagination
import app.model.ReadLogItem
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ReadLogItemModel

internal object ReadLogPaginationMapper : (PaginationModel<ReadLogItemModel>) -> Pagination<ReadLogItem> {
    override fun invoke(p1: PaginationModel<ReadLogItemModel>): Pagination<ReadLogItem> {
        // total, next and nextToken pass through unchanged, so paging continues from the
        // server's values.
        return Pagination(
            p1.data.map {
                // A missing cover or missing vert value becomes an empty string, so ReadLogItem
                // never receives null here; the image argument below stays null instead.
                val cover = it.bookCover?.vert.orEmpty()
                ReadLogItem(
                    it.bookId,
                    it.bookName,
                    it.chapterId,
                    it.chapterTitle,
                    it.chapterCode,
                    it.position,
                    it.readTime,
                    cover,
                    it.sectionId,
                    it.bookUpdate,
                    it.lastChapterCode,
                    it.className,
                    it.subclassName,
                    it.bookCover?.toImage()
                )
            },
            p1.total,
            p1.next,
            p1.nextToken
        )
    }

}
