package search

/**
 * The search box's placeholder hints, in the server's order.
 */
data class PlaceholderList(
    val list: List<BookName>
)
