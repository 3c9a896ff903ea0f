/*
 * Holds a tab's type, event type, name and start and end times; the JSON key "event_type" maps to
 * actType.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActTabModel(
    @Json(name = "type") val type: String = "",
    @Json(name = "event_type") val actType: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "start_time") val startTime: Long = 0L,
    @Json(name = "end_time") val endTime: Long = 0L
)
