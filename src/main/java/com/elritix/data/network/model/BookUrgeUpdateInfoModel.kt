/*
 * Parses a count and the user's urge-update status from JSON, each zero when its key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookUrgeUpdateInfoModel(
    @param:Json(name = "number")
    val number: Int = 0,
    @param:Json(name = "user_urge_update_status")
    val userUrgeUpdateStatus: Int = 0
)

