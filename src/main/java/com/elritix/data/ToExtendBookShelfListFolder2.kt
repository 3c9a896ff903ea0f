/*
 * Converts book-with-detail rows into extended shelf items via toBookWithDetail.
 */
package com.elritix.data

import app.mapper.toBookWithDetail
import app.model.ExtendBookShelf
import entity.BookWithDetailEntity

internal object ToExtendBookShelfListFolder2 :
    (List<BookWithDetailEntity>) -> List<ExtendBookShelf> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelf> {
        // One output item per row, in the same order. Empty input yields an empty list.
        return entity.map { bookWithDetail ->
            bookWithDetail.toBookWithDetail()
        }
    }
}
