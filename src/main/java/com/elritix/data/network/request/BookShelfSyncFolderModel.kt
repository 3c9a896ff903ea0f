/*
 * Moshi-serializable ShelfEntry for a folder, holding a string tid, an order, a top value and its
 * contained book models, all defaulted.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shelf.ShelfEntry

@JsonClass(generateAdapter = true)
class BookShelfSyncFolderModel(
    @Json(name = "tid")
    val tid: String = "",

    @Json(name = "order")
    val order: Float = 0f,

    @Json(name = "top")
    val top: Int = 0,

    @Json(name = "items")
    val items: List<BookShelfSyncBookModel> = arrayListOf(),
) : ShelfEntry()
