/*
 * Immutable data class that keeps the snake_case property names prize_id and coin_name; img is an
 * Int.
 */
package app.model

data class RewardItem(
    val prize_id: Int,
    val desc: String,
    val value: Int,
    val coin_name: String,
    val img: Int
)
