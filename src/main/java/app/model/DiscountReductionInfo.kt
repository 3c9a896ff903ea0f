/*
 * Every field has a default, so DiscountReductionInfo() yields zero totals and no rank entries.
 */
package app.model

data class DiscountReductionInfo(
    val totalReductionCoin: Int = 0,
    val totalReductionChapter: Int = 0,
    val total: Int = 0,
    val discountRank: List<DiscountReductionInfoDetail> = emptyList()
)
