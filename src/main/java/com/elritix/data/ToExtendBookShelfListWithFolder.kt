/*
 * Turns book-with-detail rows into extended shelf items through the toBookWithDetail mapper.
 */
package com.elritix.data

import app.mapper.toBookWithDetail
import app.model.ExtendBookShelf
import entity.BookWithDetailEntity

internal object ToExtendBookShelfListWithFolder :
    (List<BookWithDetailEntity>) -> List<ExtendBookShelf> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelf> {
        // The mapping keeps the input order and produces exactly one item per row.
        return entity.map { bookWithDetail ->
            bookWithDetail.toBookWithDetail()
        }
    }
}
