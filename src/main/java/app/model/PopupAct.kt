/*
 * Describes a popup with text, image, link, icon, Long time fields and a position, and since
 * cancelRectF and confirmRectF are FloatArrays, data-class equals compares them by reference, not
 * by content.
 */
package app.model

data class PopupAct(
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
