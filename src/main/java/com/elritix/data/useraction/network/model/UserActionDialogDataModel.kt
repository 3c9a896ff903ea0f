/*
 * Holds an expiry timestamp and a map of pop models keyed by string, read from JSON by Moshi.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * If "pops" is missing, it defaults to an empty LinkedHashMap, which keeps insertion order.
 */
@JsonClass(generateAdapter = true)
data class UserActionDialogDataModel(
    @Json(name = "expire_time")
    val expireTime: Long = 0,
    @Json(name = "pops")
    val pops: MutableMap<String, UserActionPopModel> = LinkedHashMap()
)
