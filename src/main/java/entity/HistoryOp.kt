package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One local reading step, kept until it is sent to the cloud history. id is null until inserted.
 */
@Entity(tableName = "history_op")
class HistoryOp(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val uid: Int,
    val bookId: Int,
    val chapterId: Int,
    val readTime: Int
)
