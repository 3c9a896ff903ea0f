/*
 * Wraps the DiscoverChannelModel entries found under the list key; the list is empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscoverChannelListModel(
    @Json(name = "list")
    val list: List<DiscoverChannelModel> = listOf()
)
