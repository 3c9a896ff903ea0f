/*
 * Publishes a further-page resource to the model's moreResults and moves the model's offset to
 * that page's next value, or to 0 when there is no data.
 */
package app.framework.common.ui.genre.more

import app.model.Pagination
import search.SearchBook
import resource.Resource

internal class MoreResultObserver(
    private val model: GenreMoreViewModel
) {
    operator fun invoke(it: Resource<Pagination<SearchBook>>) {
        model.moreResults.onNext(it)
        model.offset = it.data?.next ?: 0
    }
}
