/*
 * Records one reward: coins and premium spent, time, book and prize description.
 */
package app.model

data class RewardDetail(
    val id: Int,
    val costTime: Long,
    val costCoin: Int,
    val costPremium: Int,
    val bookId: Int,
    val bookName: String,
    val prizeDesc: String
) {
}
