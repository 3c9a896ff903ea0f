/*
 * Carries a list of integer tids, serialized under the key tids; null by default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AudioCollectionSyncModel(
    @param:Json(name = "tids")
    val tids: List<Int>? = null
)

