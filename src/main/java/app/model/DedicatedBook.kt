/*
 * Holds one book's id, name, cover, subclass name and Float score.
 */
package app.model

data class DedicatedBook(
    val bookCover: String,
    val bookId: Int,
    val bookName: String,
    val subclassName: String,
    val bookScore: Float
)
