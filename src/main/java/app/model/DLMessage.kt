/*
 * One message with a deep link, read status and start and end times; the attached book may be
 * null.
 */
package app.model

data class DLMessage(
    val id: Int,
    val title: String,
    val content: String,
    val deepLink: String,
    val image: String,
    val dataType: Int,
    val dataId: Int,
    val readStatus: Int,
    val createTime: Long,
    val endTime: Long,
    val book: Book?
)
