/*
 * Holds one book's listing fields, and the generated equality and copy() cover every field,
 * including the nullable cover.
 */
package app.model

data class FreeBook(
    val bookCover: BookCover?,
    val bookId: Int,
    val bookName: String,
    val bookScore: Double,
    val bookUpdate: Long,
    val className: String,
    val limitEndTime: Long,
    val sectionId: Int,
    val subclassId: Int,
    val updateTime: Long
)
