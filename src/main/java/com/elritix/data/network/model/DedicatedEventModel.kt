/*
 * Holds three required JSON integers, event_id, prize_id and prize_value, none of which has a
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DedicatedEventModel(
    @Json(name = "event_id") val eventId: Int,
    @Json(name = "prize_id") val prizeId: Int,
    @Json(name = "prize_value") val prizeValue: Int
) {
}
