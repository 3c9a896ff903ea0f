/*
 * Carries a book id, an event id and a free type as integers under their snake_case JSON keys,
 * each zero by default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FreeExchangeModel(
    @param:Json(name = "book_id")
    val bookId: Int = 0,
    @param:Json(name = "event_id")
    val eventId: Int = 0,
    @param:Json(name = "free_type")
    val freeType: Int = 0
)

