/*
 * Details of the book attached to a comment's nullable books field.
 */
package app.model

data class CommentBook(
    val bookId: Int,
    val bookName: String,
    val bookStatus: Int,
    val className: String,
    val bookWords: Int,
    val cover: Image?
)
