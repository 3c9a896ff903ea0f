/*
 * Holds PreferModel entries read from a JSON "list" field, empty when the field is missing.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPrefersModel(
    @Json(name = "list") val list: List<PreferModel> = emptyList(),
)
