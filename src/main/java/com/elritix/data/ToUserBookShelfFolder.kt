/*
 * Converts one stored shelf entity into a BookShelf via toShelfBookRecord.
 */
package com.elritix.data

import app.mapper.toShelfBookRecord
import app.model.BookShelf
import entity.BookShelfEntity

internal object ToUserBookShelfFolder : (BookShelfEntity) -> BookShelf {
    override fun invoke(it: BookShelfEntity): BookShelf {
        return it.toShelfBookRecord()
    }
}
