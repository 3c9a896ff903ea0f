/*
 * Immutable holder for a batch subscription's start and end chapter titles, chapter count, prices
 * and discount.
 */
package app.model

data class BatchSubscribeInfo (
    val startChapterTitle: String,
    val endChapterTitle: String,
    val count: Int,
    val price: Int,
    val discountPrice: Int,
    val dedicatedPremium: Int,
    val discount: Float,
    val discountText: String
)
