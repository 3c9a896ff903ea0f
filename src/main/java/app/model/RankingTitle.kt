/*
 * Ranking header with left and right titles and a menu flag; every field has a default, so
 * RankingTitle() gives empty titles and an unselected menu.
 */
package app.model

data class RankingTitle(
    val leftTitle: String = "",
    val rightTitle: String = "",
    val selectMenu: Boolean = false
)
