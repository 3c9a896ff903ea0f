/*
 * Converts a stored book entity into the app's Book model through toBookRecord.
 */
package com.elritix.data

import app.mapper.toBookRecord
import app.model.Book
import entity.BookEntity

internal object GetBookToBook : (BookEntity) -> Book {
    override fun invoke(it: BookEntity): Book {
        return it.toBookRecord()
    }
}
