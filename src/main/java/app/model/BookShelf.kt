/*
 * Immutable record of one shelf entry, holding book identity, chapter progress, badge text and
 * colour, and two float ordering values. Equality covers every constructor field.
 */
package app.model

/**
 * cover is the only nullable field. subClassName and subclassName are separate properties that can
 * hold different values.
 */
data class BookShelf(
    val sectionId: Int,
    val bookStatus: Int,
    val bookUpdate: Long,
    val bookChapters: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val isGive: Int,
    val cover: Image?,
    val badgeText: String,
    val badgeColor: String,
    val tId: String,
    val bookId: Int,
    val folderName: String,
    val userId: Int,
    val bookName: String,
    val subClassName: String,
    val orderFile: Float,
    val order: Float,
    val top: Int,
    val createTime: Long,
    val bookUpdateState: Boolean,
    val subclassName: String
)
