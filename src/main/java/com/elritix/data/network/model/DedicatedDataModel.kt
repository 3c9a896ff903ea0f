/*
 * Groups the book and event objects carried together as the payload of a coupon info response.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DedicatedDataModel(
    @Json(name = "book") val book: DedicatedBookModel,
    @Json(name = "event") val event: DedicatedEventModel
)
