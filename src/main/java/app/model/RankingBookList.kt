package app.model

/**
 * Pairs a title with its list of RankBook entries.
 */
data class RankingBookList(
    val list: List<RankBook>,
    val title: String
)
