/*
 * Pairs message types with messages; both default to empty lists.
 */
package app.model

data class MessageData(
    val typeList: List<MessageTypeList> = emptyList(),
    val list: List<NewMessage> = emptyList()
)
