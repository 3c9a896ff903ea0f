package app.model

/**
 * A data record for an event with its image, name, type, id and receive status.
 */
data class DeeplinkEvent(
    val eventImage: String,
    val eventName: String,
    val eventType: Int,
    val ndlEventId: Int,
    val receiveStatus: Int
)
