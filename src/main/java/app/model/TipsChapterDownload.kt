/*
 * Immutable data class with a Float discount, a String discountRelief and an Int wholeSubscribe.
 */
package app.model

data class TipsChapterDownload(
    val discount: Float,
    val discountRelief: String,
    val wholeSubscribe: Int
)
