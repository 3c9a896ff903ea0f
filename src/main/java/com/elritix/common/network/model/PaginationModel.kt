/*
 * Holds a page of items, a total, and continuation values: an offset defaulting to 0 and a token
 * defaulting to null.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationModel<T>(
    @Json(name = "data") val data: List<T> = listOf(),
    @Json(name = "total") val total: Int = 0,
    @Json(name = "next_offset") val next: Int? = 0,
    @Json(name = "next_id") val nextToken: String? = null
)
