/*
 * Maps a loaded page to a resource state: a page with no books becomes Empty with null data, and
 * any other page becomes Success carrying the page itself.
 */
package app.framework.common.ui.exclusive

import app.model.UpdateBookList
import resource.ComponentResource
import resource.ResourceState

internal object RecommendRequestMapper : (UpdateBookList) -> ComponentResource<UpdateBookList> {
    override fun invoke(bookList: UpdateBookList): ComponentResource<UpdateBookList> {
        return if (bookList.list.isEmpty()) {
            ComponentResource(ResourceState.Empty, null)
        } else {
            ComponentResource(ResourceState.Success, bookList)
        }
    }
}
