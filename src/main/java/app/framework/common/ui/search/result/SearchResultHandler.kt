/*
 * Publishes first-page search results on resultSubject and records the page to request next.
 */
package app.framework.common.ui.search.result

import app.model.Pagination
import resource.Resource
import search.SearchBook

internal class SearchResultHandler(
    private val viewModel: SearchViewModel,
) : (Resource<Pagination<SearchBook>>) -> Unit {
    override fun invoke(result: Resource<Pagination<SearchBook>>) {
        viewModel.resultSubject.onNext(result)
        // When data is null, for example with EmptyStatus or NoMore, pageIndex falls back to 0.
        viewModel.pageIndex = result.data?.next ?: 0
    }
}
