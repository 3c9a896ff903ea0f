package search

/**
 * A book's name as the search box offers it for a placeholder hint.
 */
data class BookName(
    val name: String
)
