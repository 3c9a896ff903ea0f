/*
 * Holds an update time (default 0) and a string-keyed ad config map read from the JSON key list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
public data class AdsConfigsModel(
    @Json(name = "update_time")
    val updateTime: Long = 0,
    @Json(name = "list")
    val ads: MutableMap<String, AdConfigModel> = LinkedHashMap()
)
