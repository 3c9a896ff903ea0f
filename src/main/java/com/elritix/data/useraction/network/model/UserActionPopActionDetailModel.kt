/*
 * Holds one popup action's fields as read from a JSON object: texts, image, time values, weight,
 * loop settings, two four-value rectangles, a book list and condition and grouping strings. Each
 * property has a default, so a key missing from the JSON gives 0, an empty string, a zero
 * rectangle or an empty list.
 */
package com.elritix.data.useraction.network.model

import com.elritix.data.network.model.BookModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true ties this class to UserActionPopActionDetailModelJsonAdapter. That
 * adapter's constructor lookup lists these parameter types in this order, so any change here must
 * be matched there.
 */
@JsonClass(generateAdapter = true)
class UserActionPopActionDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "action") val action: String = "",
    @Json(name = "action_name") val actionName: String = "",
    @Json(name = "start_time") val startTime: Long = 0,
    @Json(name = "end_time") val endTime: Long = 0,
    @Json(name = "update_time") val updateTime: Long = 0,
    @Json(name = "image") val image: String = "",
    @Json(name = "popup_weight") val popupWeight: Int = 0,
    @Json(name = "isLoop") val isLoop: Int = 0,
    @Json(name = "loop_time") val loopTime: Int = 0,
    @Json(name = "show_type") val showType: Int = 0,
    @Json(name = "cancel_rect") val cancelRectF: FloatArray = floatArrayOf(
        0f, 0f, 0f, 0f
    ),
    @Json(name = "confirm_rect") val confirmRectF: FloatArray = floatArrayOf(
        0f, 0f, 0f, 0f
    ),
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "pop_position") val popPosition: String = "",
    @Json(name = "action_condition") val actionCondition: String = "",
    @Json(name = "action_condition_num") val actionConditionNum: String = "",
    // 事件id
    @Json(name = "event_id") val eventId: String = "",
    //分组ID
    @Json(name = "group_id") val groupId: String = ""
)
