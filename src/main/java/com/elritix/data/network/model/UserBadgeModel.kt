/*
 * Declares the JSON shape of a badge payload: seven optional BadgeItemModel entries, each mapped
 * from a snake_case key by @Json and defaulting to null, so a key missing from the response leaves
 * that entry null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBadgeModel(
    @Json(name = "pay") val pay: BadgeItemModel? = null,
    @Json(name = "feedback") val feedback: BadgeItemModel? = null,
    @Json(name = "task_daily") val taskDaily: BadgeItemModel? = null,
    @Json(name = "message_center") val message: BadgeItemModel? = null,
    @Json(name = "event_center") val eventCenter: BadgeItemModel? = null,
    @Json(name = "prize_center") val prizeCenter: BadgeItemModel? = null,
    @Json(name = "user_premium") val userPremium: BadgeItemModel? = null
)
