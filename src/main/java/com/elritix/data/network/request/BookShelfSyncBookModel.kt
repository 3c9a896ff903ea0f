/*
 * Moshi-serializable ShelfEntry for a single book, holding an int tid, two float orders and an int
 * top, each defaulting to zero.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shelf.ShelfEntry

@JsonClass(generateAdapter = true)
class BookShelfSyncBookModel(
    @Json(name = "tid")
    val tid: Int = 0,

    @Json(name = "order")
    val order: Float = 0f,

    @Json(name = "order_file")
    val orderFile: Float = 0f,

    @Json(name = "top")
    val top: Int = 0,
) : ShelfEntry()
