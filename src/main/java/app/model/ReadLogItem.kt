/*
 * Reading-log entry for a chapter and position in a book; section and cover are the only nullable
 * fields.
 */
package app.model

data class ReadLogItem(
    val bookId: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterTitle: String,
    val chapterCode: Int,
    val position: Int,
    val readTime: Long,
    val bookCover: String,
    val section: Int?,
    val bookUpdate: Long,
    val lastChapterCode: Int,
    val className: String,
    val subclassName: String,
    val cover: Image?
)
