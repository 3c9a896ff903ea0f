/*
 * A paged list of batch subscribe items with a total count, both defaulted.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchSubscribeCountModel(
    val data: List<BatchSubscribeItemModel> = listOf(),
    val total: Int = 0
)
