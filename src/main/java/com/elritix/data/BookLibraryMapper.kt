/*
 * Joins each ExtendBookEntity's converted book with its reading position, favorite,
 * auto-subscribe, user and badge fields into a BookAndExtension, keeping every row in input order.
 */
package com.elritix.data

import app.mapper.toBookRecord
import app.model.BookAndExtension
import app.model.BookExtension
import entity.ExtendBookEntity

object BookLibraryMapper : (List<ExtendBookEntity>) -> List<BookAndExtension> {

    override fun invoke(entity: List<ExtendBookEntity>): List<BookAndExtension> {
        // Unlike BookHistoryMapper, nothing is filtered, so rows with chapterId 0 stay in the
        // result; isGive becomes true only when it is 1.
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
        }
    }
}
