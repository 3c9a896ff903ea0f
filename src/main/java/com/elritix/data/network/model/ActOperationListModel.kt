/*
 * Holds a list of ActOperationModel read from key data and an Int total.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActOperationListModel(

    @Json(name = "data")
    val list: List<ActOperationModel> = emptyList(),

    @Json(name = "total")
    val total: Int = 0
)
