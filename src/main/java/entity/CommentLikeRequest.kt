package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A like or unlike of one comment, kept until the comment list shows it.
 */
@Entity(tableName = "comment_like")
class CommentLikeRequest(
    @PrimaryKey val id: Int,
    val like: Boolean
)
