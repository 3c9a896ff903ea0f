/*
 * Wraps a book list as Success, or as Empty with null data when the list is empty.
 */
package app.framework.common.ui.home

import app.model.Book
import resource.Resource
import resource.ResourceState

private object RecommendListMapper : (List<Book>) -> Resource<List<Book>> by {
    if (it.isEmpty()) Resource(ResourceState.Empty, null) else Resource(ResourceState.Success, it)
}
