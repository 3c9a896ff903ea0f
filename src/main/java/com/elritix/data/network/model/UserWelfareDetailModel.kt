/*
 * Holds one record read from JSON under the keys named by @Json. Every property has a default, so
 * keys missing from the input keep these values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The key "comfirm_rect" is read into confirmRect, so that JSON spelling must stay as written.
 */
@JsonClass(generateAdapter = true)
data class UserWelfareDetailModel(
    @Json(name = "id") val id: Int = 1,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "group_id") val groupId: Int = 0,
    @Json(name = "start_time") val startTime: Long = 0L,
    @Json(name = "end_time") val endTime: Long = 0L,
    @Json(name = "pop_position") val popPosition: Int = 0,
    @Json(name = "cancel_rect") val cancelRect: List<Float> = listOf(),
    @Json(name = "comfirm_rect") val confirmRect: List<Float> = listOf(),
)
