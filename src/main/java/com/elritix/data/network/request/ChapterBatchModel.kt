/*
 * Request body holding a book id, chapter ids, an optional spread_shield flag and an optional
 * batch number, each with a default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChapterBatchModel(
    @Json(name = "book_id")
    val bookId: Int = 0,
    @Json(name = "chapter_id")
    val chapterIds: IntArray = intArrayOf(),
    @Json(name = "spread_shield")
    val shield: Boolean? = null,
    @Json(name = "batch")
    val batch: Int? = null
)
