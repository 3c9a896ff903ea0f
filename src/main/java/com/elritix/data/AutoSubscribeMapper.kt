/*
 * Turns stored BookEntity rows into Book records through toBookRecord, one per entity, keeping
 * list order.
 */
package com.elritix.data

import entity.BookEntity
import app.mapper.toBookRecord
import app.model.Book

internal object AutoSubscribeMapper : (List<BookEntity>) -> List<Book> {
    override fun invoke(it: List<BookEntity>): List<Book> = it.map { book ->
        book.toBookRecord()
    }
}
