/*
 * Turns a page of search book models into a Pagination<SearchBook>: ImageMapper.toPagination
 * receives the page plus a block that converts each pager.data item through
 * SearchMapper.toSearchBook, in order.
 */
package com.elritix.data.search

import app.model.Pagination
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.search.network.model.SearchBookModel
import searchmapper.SearchMapper
import commonmapper.ImageMapper
import search.SearchBook

internal object SearchBookPageMapper3 :
    (PaginationModel<SearchBookModel>) -> Pagination<SearchBook> {
    override fun invoke(pager: PaginationModel<SearchBookModel>): Pagination<SearchBook> =
        ImageMapper.toPagination(pager) {
            pager.data.map { book ->
                SearchMapper.toSearchBook(book)
            }
        }
}
