package entity

/**
 * A book's cover pair, stored in the book row as the vert and horz columns.
 */
data class BookAuthor(
    val vertical: String? = null,
    val horizontal: String? = null
)
