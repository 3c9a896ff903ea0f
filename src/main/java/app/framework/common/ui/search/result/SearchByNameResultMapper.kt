/*
 * Reduces a name-search page to its book list, and gives an empty list when total is zero or next
 * is negative.
 */
package app.framework.common.ui.search.result

import app.model.Pagination
import search.SearchBook

internal object SearchByNameResultMapper : (Pagination<SearchBook>) -> List<SearchBook> {
    override fun invoke(page: Pagination<SearchBook>): List<SearchBook> {
        return when {
            page.total == 0 -> emptyList()
            // For example, total 12 with next -1 still gives an empty list.
            page.next != null && page.next < 0 -> emptyList()
            else -> page.data
        }
    }
}
