/*
 * Converts a list of search book models into SearchBox values one by one through
 * SearchMapper.toSearchBook, keeping order and size.
 */
package com.elritix.data.search

import com.elritix.data.search.network.model.SearchBookModel
import searchmapper.SearchMapper
import search.SearchBook

internal object AuthorOtherBooksMapper : (List<SearchBookModel>) -> List<SearchBook> {
    override fun invoke(books: List<SearchBookModel>): List<SearchBook> {
        return books.map { book ->
            SearchMapper.toSearchBook(book)
        }
    }
}
