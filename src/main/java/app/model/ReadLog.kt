package app.model

/**
 * A single reading-log entry.
 */
data class ReadLog(
    val bookId: Int,
    val chapterId: Int,
    val chapterTitle: String,
    /** Reading position within the chapter. */
    val position: Int,
    val readTime: Long,
)
