/*
 * Describes a ranking: its type, its name and the ranked books read from JSON key list, each
 * defaulting to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopRankingModel(
    @Json(name = "type")
    val type: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "list")
    val data: List<RankBookModel> = listOf()
)
