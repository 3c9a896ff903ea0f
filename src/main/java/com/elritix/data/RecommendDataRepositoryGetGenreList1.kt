/*
 * Converts a page of search books by passing the page model and a deferred item mapper,
 * RecommendDataRepositoryGetGenreList1_1, to ImageMapper.mapPagination.
 */
package com.elritix.data

import app.model.Pagination
import app.model.SearchBook
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.SearchBookModel
import commonmapper.ImageMapper

internal object RecommendDataRepositoryGetGenreList1 :
    Function1<PaginationModel<SearchBookModel>, Pagination<SearchBook>> {
    override fun invoke(it: PaginationModel<SearchBookModel>): Pagination<SearchBook> {
        return ImageMapper.mapPagination(it, RecommendDataRepositoryGetGenreList1_1(it))
    }
}
