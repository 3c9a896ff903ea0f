package app.model

/**
 * A value record linking a book id and chapter id with a Long time and a chapter title.
 */
data class BatchSubscribeDetail(
    val bookId: Int,
    val chapterId: Int,
    val time: Long,
    val chapterTitle: String
)
