/*
 * Pairs each ExtendBookEntity's converted book with a BookExtension built from its reading fields,
 * then drops the entries that have no chapter.
 */
package com.elritix.data

import app.mapper.toBookRecord
import app.model.BookAndExtension
import app.model.BookExtension
import entity.ExtendBookEntity

object BookHistoryMapper : (List<ExtendBookEntity>) -> List<BookAndExtension> {

    override fun invoke(entity: List<ExtendBookEntity>): List<BookAndExtension> {
        // isGive becomes true only when it is 1. The filter runs after mapping, so rows with
        // chapterId 0 are built and then dropped: chapter ids 5, 0, 7 give two entries.
        return entity.map { h ->
            BookAndExtension(
                book = h.book.toBookRecord(),
                extension = BookExtension(
                    bookId = h.book.id,
                    chapterId = h.chapterId,
                    chapterPosition = h.chapterPosition,
                    indexPosition = h.indexPosition,
                    chapterTitle = h.chapterTitle,
                    readTime = h.readTime,
                    favorite = h.favorite,
                    autoSubscribe = h.autoSubscribe,
                    userId = h.uid,
                    isGive = h.isGive == 1,
                    badgeText = h.badgeText,
                    badgeColor = h.badgeColor
                )
            )
        }.filter { it.extension.chapterId != 0 }
    }
}
