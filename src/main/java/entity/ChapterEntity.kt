package entity

import androidx.room.Entity

/**
 * A book's chapter at one position (chapterIndex) and the index it is asked for by; a row that is
 * not stored counts as index 0.
 */
@Entity(tableName = "chapter", primaryKeys = ["bookId", "chapterIndex"])
data class ChapterEntity(
    val bookId: Int,
    val chapterIndex: Int,
    val index: Int = 0
)
