/*
 * Groups the rank, recommended and top book lists for a book; the lists default to empty but can
 * still be null.
 */
package app.model

data class BookDetailViewPagerInfo(
    val bookId: String? = "",
    val rankType: String = "",
    val rankBook: List<RankBook>? = arrayListOf(),
    val recommendBook: List<Book>? = arrayListOf(),
    val topBooks: List<BookDetailTopBook>? = arrayListOf()
)
