/*
 * Detail of one batch subscribe entry; every field has a default, and cost_time maps to time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchSubscribeDetailModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "cost_time") val time: Long = 0L,
    @Json(name = "chapter_title") val chapterTitle: String = ""
)
