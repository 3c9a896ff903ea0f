/*
 * Wraps a response envelope: an integer code, a nested book-and-event payload and a description
 * string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DedicatedCouponInfoModel(
    @Json(name = "code") val code: Int,
    @Json(name = "data") val data: DedicatedDataModel,
    @Json(name = "desc") val desc: String
)
