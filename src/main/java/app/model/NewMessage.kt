package app.model

/**
 * A message record with title, content, numeric codes, a Long addTime, and event and group ids
 * held as strings.
 */
data class NewMessage(
    val id: Int,
    val title: String,
    val content: String,
    val statusCode: String,
    val platform: Int,
    val addTime: Long,
    val type: Int,
    val status: Int,
    val eventId: String,
    val groupId: String
)
