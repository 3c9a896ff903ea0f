package section

import search.SearchBook

/**
 * One row of a genre book list: the book and the filter keys (genre and sort) it was loaded with.
 */
data class BookSection(
    val book: SearchBook,
    val section: String
)
