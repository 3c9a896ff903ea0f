/*
 * Carries an array of strings in the field del, written under the JSON key book_id.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HistoryCloudDelete(
    @param:Json(name = "book_id")
    val del: Array<String>? = null
)

