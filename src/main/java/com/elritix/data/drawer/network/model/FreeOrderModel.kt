/*
 * Defines the free-order response body: its chapter list, event info and recommended books, each
 * read from a snake_case JSON key and required.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeOrderModel(
    @Json(name = "chapter_list") val chapterList: List<FreeOrderChapterModel>,
    @Json(name = "event_info") val eventInfo: EventInfoModel,
    @Json(name = "recommend_books") val recommendBooks: RecommendBookModels
)
