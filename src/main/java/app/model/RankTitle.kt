/*
 * Identifies one ranking by id and name, with its deep-link string.
 */
package app.model

data class RankTitle(
    val rankId: Int,
    val rankName: String,
    val deepLink: String
)
