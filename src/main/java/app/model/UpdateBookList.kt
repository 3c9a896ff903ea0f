/*
 * Pairs a title with an ordered list of books.
 */
package app.model

data class UpdateBookList(
    val title: String,
    val list: List<Book>
)
