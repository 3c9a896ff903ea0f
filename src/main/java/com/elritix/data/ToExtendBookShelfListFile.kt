/*
 * Converts a list of book-with-detail rows into extended shelf items with toBookWithDetail.
 */
package com.elritix.data

import app.mapper.toBookWithDetail
import app.model.ExtendBookShelf
import entity.BookWithDetailEntity

internal object ToExtendBookShelfListFile : (List<BookWithDetailEntity>) -> List<ExtendBookShelf> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelf> {
        // Each row maps to exactly one item, in the same order.
        return entity.map {
            it.toBookWithDetail()
        }
    }
}
