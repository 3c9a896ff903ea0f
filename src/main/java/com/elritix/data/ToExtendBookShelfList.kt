/*
 * Maps joined book-with-detail rows into extended shelf items with toBookWithDetail.
 */
package com.elritix.data

import app.mapper.toBookWithDetail
import app.model.ExtendBookShelf
import entity.BookWithDetailEntity

internal object ToExtendBookShelfList :
    (List<BookWithDetailEntity>) -> List<ExtendBookShelf> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelf> {
        // The output keeps the input's order and size, and empty input gives an empty list.
        return entity.map { bookWithDetail ->
            bookWithDetail.toBookWithDetail()
        }
    }
}
