/*
 * Groups a list of search books under a titled position.
 */
package search

data class SearchHotBook(
    val posId: Int,
    val title: String,
    val books: List<SearchBook>
)
