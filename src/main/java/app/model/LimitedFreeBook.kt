/*
 * Holds a book's listing details, such as name, cover, intro, word count, status and Float score,
 * together with two Long time fields, limitTime and limitEndTime.
 */
package app.model

data class LimitedFreeBook(
    val id: Int,
    val limitTime: Long,
    val name: String,
    val cover: String,
    val subcategory: String,
    val sectionId: Int,
    val wordCount: Int,
    val status: Int,
    val intro: String,
    val limitEndTime: Long,
    val score: Float,
)
