/*
 * Holds two timestamps and two switches read from JSON; a missing key decodes to 0 for a timestamp
 * and true for a switch.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdSwitchModel(
    @Json(name = "before_time") val beforeTime: Long = 0L,
    @Json(name = "today_time") val todayTime: Long = 0L,
    @Json(name = "real_switch") val realSwitch: Boolean = true,
    @Json(name = "today_switch") val todaySwitch: Boolean = true,
)
