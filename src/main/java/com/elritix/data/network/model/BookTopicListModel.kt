/*
 * Pairs optional topic info with its books; absent topic_info defaults to null and absent
 * book_list to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookTopicListModel(
    @Json(name = "topic_info")
    val bookSelection: BookTopicModel? = null,
    @Json(name = "book_list")
    val bookList: List<TopicBookModel> = emptyList()
)
