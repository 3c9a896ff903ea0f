/*
 * Groups the four lists of option items read from book_tags, book_status, book_filter and
 * is_vip_book. Each list defaults to empty when its key is absent from the response.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchFilterModel
    (
    @Json(name = "book_tags")
    val tags: List<TagItemModel> = listOf(),
    @Json(name = "book_status")
    val status: List<StatusItemModel> = listOf(),
    @Json(name = "book_filter")
    val sort: List<SortItemModel> = listOf(),
    @Json(name = "is_vip_book")
    val isVipBook: List<IsVipBookModel> = listOf()
)
