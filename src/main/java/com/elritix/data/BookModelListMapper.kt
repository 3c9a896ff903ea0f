/*
 * Maps each network BookModel to an app Book through toBook, keeping order and length; nothing is
 * stored.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import app.mapper.toBook
import app.model.Book

internal object BookModelListMapper : (List<BookModel>) -> List<Book> {
    override fun invoke(it: List<BookModel>): List<Book> {
        return it.map { item ->
            item.toBook()
        }
    }
}
