/*
 * Holds an event's id, name, banner image and deep link.
 */
package promotion.model

data class EventInfo(
    val eventId: Int,
    val eventName: String,
    val bannerImg: String,
    val deepLink: String
)
