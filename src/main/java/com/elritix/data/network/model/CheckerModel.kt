/*
 * Parses a single exists flag from JSON, false when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckerModel(
    @param:Json(name = "exists")
    val exists: Boolean = false
)

