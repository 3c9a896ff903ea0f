/*
 * Bundles the message type entries with the messages themselves.
 */
package app.model

data class DLMessageData(
    val typeList: List<MessageTypeList>,
    val list: List<DLMessage>
) {
    /**
     * The no-argument constructor gives an instance with both lists empty.
     */
    constructor() : this(emptyList(), emptyList())
}
