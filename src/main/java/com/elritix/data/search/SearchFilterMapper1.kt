/*
 * Converts a SearchFilterModel to a SearchFilter by handing the whole conversion to
 * SearchMapper.toSearchFilter, adding nothing.
 */
package com.elritix.data.search

import com.elritix.data.search.network.model.SearchFilterModel
import searchmapper.SearchMapper
import search.SearchFilter

internal object SearchFilterMapper1 : (SearchFilterModel) -> SearchFilter {
    override fun invoke(filter: SearchFilterModel): SearchFilter =
        SearchMapper.toSearchFilter(filter)
}
