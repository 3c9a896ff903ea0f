/*
 * Pairs a title with a list of NewGenreItemModel entries; both default to empty when their keys
 * are missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewGenreGroupModel(
    @Json(name = "item")
    val item: List<NewGenreItemModel> = listOf(),
    @Json(name = "title")
    val title: String = ""
)
