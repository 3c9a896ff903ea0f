/*
 * Holds a message-type list and a message list read from JSON, each empty when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDataModel(
    @Json(name = "type_list")
    val typeList: List<MessageTypeListModel> = emptyList(),
    @Json(name = "list")
    val list: List<NewMessageModel> = emptyList()
)
