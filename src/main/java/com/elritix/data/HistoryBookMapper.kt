/*
 * Turns a stored extended book row into a BookAndExtension. The nested book becomes a record
 * through toBookRecord, and the row's reading progress and badge fields become the paired
 * BookExtension.
 */
package com.elritix.data

import entity.ExtendBookEntity
import app.mapper.toBookRecord
import app.model.BookAndExtension
import app.model.BookExtension

internal object HistoryBookMapper : (ExtendBookEntity) -> BookAndExtension {

    override operator fun invoke(entity: ExtendBookEntity): BookAndExtension {
        // The extension takes its id from the nested book rather than from the row, and isGive
        // maps to true only for the value 1.
        return BookAndExtension(
            entity.book.toBookRecord(),
            BookExtension(
                entity.book.id,
                entity.chapterId,
                entity.chapterPosition,
                entity.indexPosition,
                entity.chapterTitle,
                entity.readTime,
                entity.favorite,
                entity.autoSubscribe,
                entity.uid,
                entity.isGive == 1,
                entity.badgeText,
                entity.badgeColor
            )
        )
    }
}
