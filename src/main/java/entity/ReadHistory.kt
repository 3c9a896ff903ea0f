package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One local shelf step of a user, kept until it is sent to the cloud shelf. id is null until
 * inserted.
 */
@Entity(tableName = "shelf_op")
class ReadHistory(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val bookId: Int,
    val uid: Int,
    val op: Int
)
