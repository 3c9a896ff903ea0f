/*
 * Pairs a deep link with an open flag; a key missing from JSON takes its default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderWelfareModel(
    @Json(name = "deep_link") val deepLink: String = "",
    @Json(name = "is_open") val isOpen: Boolean = false
)
