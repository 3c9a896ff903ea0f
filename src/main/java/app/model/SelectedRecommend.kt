package app.model

/**
 * Groups Selected and Book lists under a type and a name; the no-arg form gives type zero, an
 * empty name and empty lists.
 */
data class SelectedRecommend(
    val type: Int,
    val name: String,
    val books: List<Selected>,
    val recommends: List<Book>
) {
    constructor() : this(
        0, "", emptyList(), emptyList()
    )
}
