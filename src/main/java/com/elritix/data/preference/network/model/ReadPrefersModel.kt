/*
 * Holds class ids read from a JSON "class_ids" array, empty when the key is missing.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReadPrefersModel(
    @Json(name = "class_ids") val classIds: IntArray = IntArray(0),
)
