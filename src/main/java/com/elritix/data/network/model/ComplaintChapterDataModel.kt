/*
 * Parses a chapter's complaint data from JSON: two integers and a status flag, each defaulting to
 * zero or false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ComplaintChapterDataModel(
    @param:Json(name = "number")
    val number: Int = 0,
    @param:Json(name = "is_shield")
    val isShield: Int = 0,
    @param:Json(name = "status")
    val status: Boolean = false
)

