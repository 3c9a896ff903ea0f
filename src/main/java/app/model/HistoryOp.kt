/*
 * Record linking a Long id to book, chapter, read time.
 */
package app.model

data class HistoryOp(
    val id: Long,
    val bookId: Int,
    val chapterId: Int,
    val readTime: Int
)
