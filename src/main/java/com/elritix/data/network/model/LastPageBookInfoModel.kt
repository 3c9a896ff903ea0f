/*
 * Carries four integer fields for a book, each read from the snake_case key in its @Json
 * annotation, with none optional.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastPageBookInfoModel(
    @Json(name = "user_id")
    val userId: Int,
    @Json(name = "follow_status")
    val followStatus: Int,
    @Json(name = "book_id")
    val bookId: Int,
    @Json(name = "is_original_book")
    val isOriginalBook: Int
)
