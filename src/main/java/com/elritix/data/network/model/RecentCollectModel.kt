/*
 * Holds a named, titled list of shelf entries with a position id; any missing JSON key takes the
 * default shown.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentCollectModel(
    @Json(name = "name") val name: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "list") val data: List<ShelfRecentCollectModel> = emptyList(),
    @Json(name = "pos_id") val postId: Int = 0
)
