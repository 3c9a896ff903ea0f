/*
 * Publishes each load-more result on bookResultSubject and records the page to request next.
 */
package app.framework.common.ui.search.result

import app.model.Pagination
import resource.Resource
import search.SearchBook

internal class SearchMoreResultHandler(
    private val viewModel: SearchViewModel,
) : (Resource<Pagination<SearchBook>>) -> Unit {
    override fun invoke(result: Resource<Pagination<SearchBook>>) {
        viewModel.bookResultSubject.onNext(result)
        // Null data from NoMore or an error result gives 0. For example, next 3 stores 3.
        viewModel.pageIndex = result.data?.next ?: 0
    }
}
