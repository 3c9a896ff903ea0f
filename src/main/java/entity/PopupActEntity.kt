package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored popup activity; the two rects are kept as their numbers joined with "|".
 */
@Entity(tableName = "PopupActEntity")
data class PopupActEntity(
    @PrimaryKey val id: Long,
    val popPosition: Int,
    val title: String,
    val desc: String,
    val image: String,
    val url: String,
    val startTime: Long,
    val endTime: Long,
    val icon: String,
    val cancelRectF: String,
    val confirmRectF: String,
    val displayTime: Long
)
