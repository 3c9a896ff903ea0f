/*
 * Converts a stored book entity into a Book with the same toBookRecord mapping as GetBookToBook.
 */
package com.elritix.data

import app.mapper.toBookRecord
import app.model.Book
import entity.BookEntity

internal object GetBookToBookSecond : (BookEntity) -> Book {
    override fun invoke(it: BookEntity): Book {
        return it.toBookRecord()
    }
}
