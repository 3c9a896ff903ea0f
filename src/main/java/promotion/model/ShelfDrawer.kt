/*
 * Holds one shelf drawer entry's text, images, link, time window and display settings.
 */
package promotion.model

/**
 * equals and hashCode compare cancelRectF and confirmRectF by array identity, not content.
 */
data class ShelfDrawer(
    val id: Int,
    val title: String,
    val desc: String,
    val image: String,
    val url: String,
    val startTime: Long,
    val endTime: Long,
    val popPosition: Int,
    val icon: String,
    val cancelRectF: FloatArray,
    val confirmRectF: FloatArray,
    val displayTime: Long
)
