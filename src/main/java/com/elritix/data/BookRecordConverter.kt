/*
 * Converts one stored BookEntity into an app Book through toBookRecord.
 */
package com.elritix.data

import entity.BookEntity
import app.mapper.toBookRecord
import app.model.Book

internal object BookRecordConverter : (BookEntity) -> Book {
    override fun invoke(it: BookEntity): Book {
        return it.toBookRecord()
    }
}
