package app.model

/**
 * A reader bookmark at a specific position within a chapter.
 *
 * @property id Bookmark id, may be null.
 * @property chapterPosition Position of the bookmark within the chapter.
 * @property indexPosition Position index of the bookmark.
 * @property markDesc Bookmark description.
 * @property createTime Creation timestamp.
 */
data class Bookmark(
    val id: Int?,
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String,
    val markDesc: String,
    val createTime: Long,
    val userId: Int,
)
