/*
 * Records one spending entry on a book, with coin and premium amounts, count, time, book details
 * and a cover that may be null.
 */
package app.model

data class CostBook(
    val coin: Int,
    val premium: Int,
    val costNum: Int,
    val bookId: Int,
    val bookName: String,
    val authorName: String,
    val isDiscount: Boolean,
    val bookCover: Image?,
    val entireSubscription: Boolean,
    val costTime: Long,
    val section: Int
) {
}
