/*
 * Pairs a type string and a name string with a read-only list of RankBook entries.
 */
package app.model

data class TopRanking(
    val type: String,
    val name: String,
    val data:List<RankBook>
)
