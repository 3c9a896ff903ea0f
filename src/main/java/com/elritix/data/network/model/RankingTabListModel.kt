/*
 * Holds the ranking tabs read from the JSON key list, empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingTabListModel(
    @Json(
        name = "list"
    )
    val list: List<RankingTabModel> = emptyList()
)
