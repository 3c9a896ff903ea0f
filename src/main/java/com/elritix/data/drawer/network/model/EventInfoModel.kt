/*
 * Maps the JSON keys event_id, event_name, banner_img and deep_link onto properties. Every
 * property has a default, so any key may be absent.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventInfoModel(
  @Json(name = "event_id") val eventId: Int = 0,
  @Json(name = "event_name") val eventName: String = "",
  @Json(name = "banner_img") val bannerImg: String = "",
  @Json(name = "deep_link") val deepLink: String = ""
)
