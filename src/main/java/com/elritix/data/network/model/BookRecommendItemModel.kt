/*
 * Describes one recommended-book entry as JSON with snake_case keys; every property has a default,
 * so a key missing from the payload yields 0, an empty string or a null cover instead of failing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

@JsonClass(generateAdapter = true)
data class BookRecommendItemModel(
    @Json(name = "type")
    val type: Int = 0,
    @Json(name = "book_id")
    val id: Int = 0,
    @Json(name = "event_id")
    val eventId: Int = 0,
    @Json(name = "prize_id")
    val prizeId: Int = 0,
    @Json(name = "prize_value")
    val prizeValue: Int = 0,
    @Json(name = "free_end_time")
    val freeEndTime: Long = 0,
    @Json(name = "free_time_limit")
    val freeTimeLimit: Int = 0,
    @Json(name = "book_name")
    val name: String = "",
    @Json(name = "book_cover")
    val cover: ImageModel? = null,
    @Json(name = "book_score")
    val score: Float = 0f,
    @Json(name = "book_status")
    val status: Int = 0,
    @Json(name = "book_status_name")
    val bookStatusName: String = "",
    @Json(name = "receive_method")
    val receiveMethod: Int = 0,
    @Json(name = "subclass_name")
    val className: String = "",
    @Json(name = "receive_status")
    val receiveStatus: Int = 0,
)
