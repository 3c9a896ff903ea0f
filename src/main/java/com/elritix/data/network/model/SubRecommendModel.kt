/*
 * Holds a titled group of store recommendations read from the JSON keys "title" and "data"; each
 * falls back to its default when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubRecommendModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "data") val recommends: List<StoreRecommendModel> = listOf()
)
