/*
 * Immutable record pairing id, title, desc, image and action strings with a Long startTime/endTime
 * pair.
 */
package app.model

data class ActQuick(
    val id: Int,
    val title: String,
    val desc: String,
    val image: String,
    val action: String,
    val startTime: Long,
    val endTime: Long
)
