package app.framework.common.ui.search.result

import app.model.Pagination
import search.SearchBook

internal object SearchByNameResultMapper : (Pagination<SearchBook>) -> List<SearchBook> {
    override fun invoke(it: Pagination<SearchBook>): List<SearchBook> {
        // An empty total or a negative next page both yield no suggestions, not an error.
        return when {
            it.total == 0 -> emptyList()
            it.next != null && it.next < 0 -> emptyList()
            else -> it.data
        }
    }
}
