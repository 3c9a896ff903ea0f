/*
 * Holds the position entries from "position_list", an empty list when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointWallListModel(
    @Json(name = "position_list")
    val positionList: List<PositionModel> = emptyList()
)
