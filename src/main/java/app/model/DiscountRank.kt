/*
 * One rank entry holding reduced coin and chapter counts, a date string, user and site ids and a
 * nickname.
 */
package app.model

data class DiscountRank(
    val reductionCoin: Int,
    val reductionChapter: Int,
    val date: String,
    val userId: Int,
    val siteId: Int,
    val userNick: String
)
