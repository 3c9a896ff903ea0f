/*
 * Maps each book-with-detail row into an extended shelf item through toBookWithDetail.
 */
package com.elritix.data

import app.mapper.toBookWithDetail
import app.model.ExtendBookShelf
import entity.BookWithDetailEntity

internal object ToExtendBookShelfListAll : (List<BookWithDetailEntity>) -> List<ExtendBookShelf> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelf> {
        // Order and length follow the input list one to one.
        return entity.map { bookWithDetail ->
            bookWithDetail.toBookWithDetail()
        }
    }
}
