/*
 * Deferred item mapper: every invoke maps the captured page's data through toSearchBook again, in
 * the original order.
 */
package com.elritix.data

import app.mapper.toSearchBook
import app.model.SearchBook
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel

internal class RecommendDataRepositoryGetNewGenreList1_1(private val model: PaginationModel<SearchBookModel>) :
    Function0<List<SearchBook>> {
    override fun invoke(): List<SearchBook> {
        return model.data.map { it.toSearchBook() }
    }
}
