/*
 * Converts one book's stored library rows into BookExtension values, returning a single blank
 * placeholder when there are none, so the result is never empty.
 */
package com.elritix.data

import app.mapper.toBookExtension
import app.model.BookExtension
import entity.BookLibraryEntity

class BookExtensionListMapper(
    private val bookId: Int,
    private val repository: BookDataRepository
) : (List<BookLibraryEntity>) -> List<BookExtension> {

    /**
     * The placeholder's userId is read from repository.coreStore at call time, so it carries
     * whichever user is current then.
     */
    override fun invoke(list: List<BookLibraryEntity>): List<BookExtension> =
        if (list.isEmpty()) {
            // No stored record yet: start with an empty one for this book
            listOf(
                BookExtension(
                    bookId = bookId,
                    chapterId = 0,
                    chapterPosition = 0,
                    indexPosition = 0,
                    chapterTitle = "",
                    readTime = 0,
                    favorite = false,
                    autoSubscribe = false,
                    userId = repository.coreStore.userId,
                    badgeText = "",
                    badgeColor = ""
                )
            )
        } else {
            // Rows map one-to-one and in order, so three rows give three extensions.
            list.map { it.toBookExtension() }
        }
}
