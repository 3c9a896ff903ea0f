/*
 * Holds a titled list of BookModel entries; absent "title" and "list" default to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBookListModel(
    @param:Json(name = "title") val title: String = "",
    @param:Json(name = "list") val list: List<BookModel> = emptyList()
)
