/*
 * Converts one stored shelf entity into a BookShelf through toShelfBookRecord.
 */
package com.elritix.data

import app.mapper.toShelfBookRecord
import app.model.BookShelf
import entity.BookShelfEntity

internal object ToBookShelfFolder : (BookShelfEntity) -> BookShelf {
    override fun invoke(it: BookShelfEntity): BookShelf {
        return it.toShelfBookRecord()
    }
}
