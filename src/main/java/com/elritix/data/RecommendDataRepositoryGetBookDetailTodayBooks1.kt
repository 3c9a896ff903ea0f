/*
 * Converts a today-books model into its domain form, keeping posId and rebuilding each list entry
 * as a BookList.
 */
package com.elritix.data

import app.model.BookDetailTodayBook
import app.model.BookList
import app.model.Cover
import com.elritix.data.network.model.BookDetailTodayBookModel

internal object RecommendDataRepositoryGetBookDetailTodayBooks1 :
    Function1<BookDetailTodayBookModel, BookDetailTodayBook> {
    override fun invoke(it: BookDetailTodayBookModel): BookDetailTodayBook {
        return BookDetailTodayBook(
            list = it.list.map {
                // Only the cover's vertical image is carried into Cover; bookId, bookName and
                // sectionId are copied unchanged, and list order is kept.
                BookList(
                    cover = Cover(it.cover.vert),
                    bookId = it.bookId,
                    bookName = it.bookName,
                    sectionId = it.sectionId
                )
            },
            posId = it.posId
        )
    }
}
