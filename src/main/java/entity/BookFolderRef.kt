package entity

import androidx.room.Entity

/**
 * One subscribed chapter of a book for a user; entire marks a whole-book subscription.
 */
@Entity(tableName = "subscribe", primaryKeys = ["userId", "bookId", "chapterId"])
class BookFolderRef(
    val bookId: Int,
    val chapterId: Int,
    val userId: Int,
    val entire: Boolean
)
