/*
 * Immutable pair of Int values, a reductionCoin amount and a date held as Int.
 */
package app.model

data class DiscountReductionInfoDetail(
    val reductionCoin: Int,
    val date: Int
)
