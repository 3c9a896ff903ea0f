/*
 * A titled list of search books tied to one position id.
 */
package app.model

data class SearchHotBook(
    val posId: Int,
    val title: String,
    val books: List<SearchBook>
)
