/*
 * Carries an array of strings in the field save, written under the JSON key books.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HistoryCloudSave(
    @param:Json(name = "books")
    val save: Array<String>? = null
)

