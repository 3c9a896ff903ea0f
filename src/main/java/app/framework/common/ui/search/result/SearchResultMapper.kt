package app.framework.common.ui.search.result

import app.model.Pagination
import resource.Resource
import resource.ResourceState
import search.SearchBook

internal object SearchResultMapper : (Pagination<SearchBook>) -> Resource<Pagination<SearchBook>> {
    override fun invoke(page: Pagination<SearchBook>): Resource<Pagination<SearchBook>> {
        // Order matters: a total of 0 reports EmptyStatus (nothing found, the empty page) even when
        // next is negative. Only Success keeps the page data.
        return when {
            page.total == 0 -> Resource(ResourceState.EmptyStatus, null)
            page.next != null && page.next < 0 -> Resource(ResourceState.NoMore, null)
            else -> Resource(ResourceState.Success, page)
        }
    }
}
