/*
 * Carries chapters under data and a count under total; absent keys take their defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleBookCatalogModel constructor(
    @Json(name = "data") val data: List<SimpleChapterModel> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
