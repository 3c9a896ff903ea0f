/*
 * Carries a paged search by book name: offset defaults to zero, while limit, book name and section
 * stay null unless given.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchByBookNameModel(
    @param:Json(name = "offset")
    val offset: Int = 0,
    @param:Json(name = "limit")
    val limit: Int? = null,
    @param:Json(name = "book_name")
    val bookName: String? = null,
    @param:Json(name = "section")
    val section: Int? = null
)

