/*
 * Immutable data class where show is a Boolean but checked is an Int.
 */
package app.model

data class MessageTypeList(
    val type: Int,
    val name: String,
    val show: Boolean,
    val unreadNum: Int,
    val checked: Int
)
