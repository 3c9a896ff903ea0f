package app.model

/**
 * A data record pairing an event id with a prize id and a prize value.
 */
data class DedicatedEvent(
    val eventId: Int,
    val prizeId: Int,
    val prizeValue: Int
)
