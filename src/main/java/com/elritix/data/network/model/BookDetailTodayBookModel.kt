/*
 * Holds a list of BookListModel and an integer position, each defaulted when absent from JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookDetailTodayBookModel(
    @Json(name = "list") val list: List<BookListModel> = emptyList(),
    @Json(name = "pos_id") val posId: Int = 0
)
