/*
 * Immutable data class with an Int id, three strings and a Long addTime.
 */
package app.model

data class MessageList(
    val id: Int,
    val title: String,
    val content: String,
    val statusCode: String,
    val addTime: Long
)
