/*
 * Converts favorite book-with-detail rows into extended shelf items with toBookWithDetail.
 */
package com.elritix.data

import app.mapper.toBookWithDetail
import app.model.ExtendBookShelf
import entity.BookWithDetailEntity

internal object ToFavoriteBookShelfList :
    (List<BookWithDetailEntity>) -> List<ExtendBookShelf> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelf> {
        // Empty input returns emptyList() directly. Otherwise each row maps to one item, in order.
        return if (entity.isEmpty()) emptyList() else entity.map {
            it.toBookWithDetail()
        }
    }
}
