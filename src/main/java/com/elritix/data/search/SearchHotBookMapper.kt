/*
 * Builds a SearchHotBook from a model, keeping posId and title and converting each book through
 * SearchMapper.toSearchBook, in order.
 */
package com.elritix.data.search

import com.elritix.data.search.network.model.SearchHotBookModel
import searchmapper.SearchMapper
import search.SearchHotBook

internal object SearchHotBookMapper : (SearchHotBookModel) -> SearchHotBook {
    override fun invoke(bean: SearchHotBookModel): SearchHotBook =
        SearchHotBook(bean.posId, bean.title, bean.books.map { SearchMapper.toSearchBook(it) })
}
