package entity

/**
 * One book's reading progress as pulled from the cloud history. chapterPosition is the chapter's
 * 1-based number, position the place inside it.
 */
data class CloudReadLog(
    val bookId: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterTitle: String,
    val chapterPosition: Int,
    val position: Int,
    val readTime: Long,
    val cover: BookAuthor?,
    val bookUpdate: Long
)
