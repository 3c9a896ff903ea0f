/*
 * Parses two long time values and an integer start-chapter ratio from JSON, each zero when its key
 * is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VipPreemptInfoModel(
    @param:Json(name = "current_time")
    val currentTime: Long = 0L,
    @param:Json(name = "user_reg_time")
    val userRegTime: Long = 0L,
    @param:Json(name = "start_chapter_ratio")
    val startChapterRatio: Int = 0
)

