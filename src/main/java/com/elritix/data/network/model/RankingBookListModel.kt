/*
 * Holds a ranking's book list and title, read from the JSON keys list and rank_type_title; a key
 * that is absent takes the default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingBookListModel(

        @Json(name = "list")
        val list: List<RankBookModel> = emptyList(),

        @Json(name = "rank_type_title")
        val rankTypeTitle: String = ""
)
