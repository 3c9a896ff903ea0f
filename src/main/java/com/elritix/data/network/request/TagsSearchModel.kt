/*
 * Carries a paged search by tags: the tags string goes under book_tags, offset defaults to zero
 * and the other fields to null.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TagsSearchModel(
    @param:Json(name = "book_tags")
    val tags: String? = null,
    @param:Json(name = "section")
    val section: Int? = null,
    @param:Json(name = "offset")
    val offset: Int = 0,
    @param:Json(name = "limit")
    val limit: Int? = null
)

