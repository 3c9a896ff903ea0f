/*
 * Holds the is_first_pull flag and the list of CloudBookModel items, each falling back to false or
 * an empty list when its key is absent.
 */
package com.elritix.data.network.model

import cloud.CloudBookModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CloudBookDataModel(
    @Json(name = "is_first_pull")
    val isFirstPull: Boolean = false,
    @Json(name = "list")
    val books: List<CloudBookModel> = emptyList()
)
