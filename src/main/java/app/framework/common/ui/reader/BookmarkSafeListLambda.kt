/*
 * Unwraps a bookmark resource, giving an empty mutable list when data is null.
 */
package app.framework.common.ui.reader

import app.model.Bookmark
import resource.Resource

object BookmarkSafeListLambda : (Resource<List<Bookmark>?>) -> List<Bookmark> {
    override fun invoke(input: Resource<List<Bookmark>?>): List<Bookmark> = input.data ?: mutableListOf()
}
