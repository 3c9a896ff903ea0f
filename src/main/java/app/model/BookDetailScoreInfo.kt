/*
 * Bundles a Score, a float book score and a comment count.
 */
package app.model

data class BookDetailScoreInfo(
    val scoreBean: Score,
    val bookScore: Float,
    val commentNum: Int
)
