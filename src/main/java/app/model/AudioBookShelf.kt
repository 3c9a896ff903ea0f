/*
 * Immutable shelf entry for an audiobook that combines cover, score, status, chapter progress and
 * ordering fields, with generated equality and copy.
 */
package app.model

/**
 * Only cover is nullable, and no field has a default, so every caller must pass all values.
 */
data class AudioBookShelf(
    val badgeColor: String,
    val badgeText: String,
    val bookChapters: Int,
    val cover: Image?,
    val bookScore: Int,
    val bookStatus: Int,
    val bookUpdate: Long,
    val isGive: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val bookName: String,
    val order: Double,
    val orderFile: Int,
    val sectionId: Int,
    val tId: Int,
    val top: Int,
    val totalPv: String,
    val lastChapterCode: Int,
    val readChapterCode: Int,
    val className: String,
    val subclassName: String
)
