/*
 * Carries tids to save and to delete as integer arrays, null by default, plus a hidden flag
 * defaulting to zero.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ShelfSyncModel(
    @param:Json(name = "save")
    val save: IntArray? = null,
    @param:Json(name = "del")
    val del: IntArray? = null,
    @param:Json(name = "hidden")
    val hidden: Int = 0
)

