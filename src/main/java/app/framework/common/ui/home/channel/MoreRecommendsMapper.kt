/*
 * Turns a page of books into a ComponentResource: an empty page becomes Empty with null data, and
 * a non-empty page becomes Success carrying the list.
 */
package app.framework.common.ui.home.channel

import app.model.Book

import resource.ComponentResource
import resource.ResourceState

internal object MoreRecommendsMapper : (List<Book>) -> ComponentResource<List<Book>> {
    override fun invoke(result: List<Book>): ComponentResource<List<Book>> {
        return if (result.isEmpty()) {
            ComponentResource(ResourceState.Empty, null)
        } else {
            ComponentResource(ResourceState.Success, result)
        }
    }
}
