/*
 * Extracts each BookModel's id, keeping list order; an empty list gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel

internal object BookIdListMapper : (List<BookModel>) -> List<Int> {
    override fun invoke(it: List<BookModel>): List<Int> {
        return it.map { book ->
            book.id
        }
    }
}
