/*
 * Maps book-with-detail rows into extended shelf items using the shared toBookWithDetail mapper.
 */
package com.elritix.data

import app.mapper.toBookWithDetail
import app.model.ExtendBookShelf
import entity.BookWithDetailEntity

internal object ToExtendBookShelfListFileDefault :
    (List<BookWithDetailEntity>) -> List<ExtendBookShelf> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelf> {
        // The result has one item per row, in input order, and is empty for empty input.
        return entity.map { bookWithDetail ->
            bookWithDetail.toBookWithDetail()
        }
    }
}
