/*
 * Moshi-serializable sync payload carrying flags, a mode, an optional section and a list that may
 * mix book and folder entries, since both extend ShelfEntry.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shelf.ShelfEntry

@JsonClass(generateAdapter = true)
class BookShelfSyncListModel(
    @Json(name = "is_first_push") val isFirstPush: Boolean = false,
    @Json(name = "hidden") val hidden: Int = 0,
    @Json(name = "mode") val mode: Int = 0,
    @Json(name = "list") val list: List<ShelfEntry> = emptyList(),
    @Json(name = "section") val section: String? = null,
)
