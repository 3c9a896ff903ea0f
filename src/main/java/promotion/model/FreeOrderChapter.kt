/*
 * One free-order chapter with its book, cover, title, status, endTime and countDown.
 */
package promotion.model

import app.model.Image

data class FreeOrderChapter(
    val bookId: Int,
    val chapterId: Int,
    val bookCover: Image,
    val bookName: String,
    val chapterTitle: String,
    val status: String,
    val endTime: Long,
    val countDown: Long
)
