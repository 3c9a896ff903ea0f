/*
 * Immutable event payload with an id, name, description and image string, compared field by field.
 */
package app.model

data class InviteEventData(
    val eventId: Int,
    val eventName: String,
    val eventDesc: String,
    val eventImg: String
)
