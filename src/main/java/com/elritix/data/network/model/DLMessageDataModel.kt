/*
 * Holds the two JSON arrays "type_list" and "list", each of which becomes an empty list when its
 * key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DLMessageDataModel(
    @Json(name = "type_list") val typeList: List<MessageTypeListModel> = emptyList(),
    @Json(name = "list") val list: List<DLMessageModel> = emptyList()
)
