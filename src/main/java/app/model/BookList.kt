/*
 * Pairs a book's id, name and section id with its non-null cover.
 */
package app.model

data class BookList(
    val cover: Cover,
    val bookId: Int,
    val bookName: String,
    val sectionId: Int
)
