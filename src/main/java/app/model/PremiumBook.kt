/*
 * Holds a book's premium value and status, with a cover that may be null.
 */
package app.model

data class PremiumBook(
    val bookCover: BookCover?,
    val bookId: Int,
    val bookName: String,
    val premium: Int,
    val status: Int
) {
}
