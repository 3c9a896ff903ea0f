/*
 * Pairs a fixed channel id with a reassignable name, and because name takes part in equals and
 * hashCode, changing it changes both.
 */
package app.model

data class DiscoverChannel constructor(
    val channelId: String,
    var name: String,
)
