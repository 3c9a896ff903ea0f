/*
 * Maps a further results page to a resource. Unlike the first-page mapper, it has no total check.
 */
package app.framework.common.ui.search.result

import app.model.Pagination
import resource.Resource
import resource.ResourceState
import search.SearchBook

internal object SearchMoreBookMapper : (Pagination<SearchBook>) -> Resource<Pagination<SearchBook>> {
    override fun invoke(page: Pagination<SearchBook>): Resource<Pagination<SearchBook>> {
        // A negative next means there are no pages left. It yields NoMore with null data, which
        // makes SearchMoreResultHandler reset pageIndex to 0.
        return if (page.next != null && page.next < 0)
            Resource(ResourceState.NoMore, null)
        else
            Resource(ResourceState.Success, page)
    }
}
