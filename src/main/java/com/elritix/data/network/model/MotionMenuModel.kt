/*
 * Holds eight values read from the JSON keys deep_link through show_color. Every field has a
 * default, so an absent key yields an empty string or 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses MotionMenuModelJsonAdapter, which maps these snake_case
 * keys onto the properties.
 */
@JsonClass(generateAdapter = true)
data class MotionMenuModel(
    @Json(name = "deep_link")
    val deepLink: String = "",
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "position")
    val position: String = "",
    @Json(name = "show_type")
    val showType: Int = 0,
    @Json(name = "show_value")
    val showValue: String = "",
    @Json(name = "show_color")
    val showColor: String = ""
)
