/*
 * Summarizes reductions as total coins, total chapters, a total value and a list of detail
 * entries, each zero or empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountReductionInfoModel(
    @Json(name = "total_reduction_coin")
    val totalReductionCoin: Int = 0,

    @Json(name = "total_reduction_chapter")
    val totalReductionChapter: Int = 0,

    @Json(name = "total")
    val total: Int = 0,

    @Json(name = "data")
    val data: List<DiscountReductionInfoDetailModel> = listOf()
)
