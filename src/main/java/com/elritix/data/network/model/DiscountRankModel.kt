/*
 * One discount-rank entry mapped to JSON keys by @Json; every property has a default, so an absent
 * key is filled in rather than failing decoding.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountRankModel(
    @Json(name = "reduction_coin")
    val reductionCoin: Int = 0,
    @Json(name = "reduction_chapter")
    val reductionChapter: Int = 0,
    @Json(name = "date")
    val date: String = "",
    @Json(name = "user_id")
    val userId: Int = 0,
    @Json(name = "site_id")
    val siteId: Int = 0,
    @Json(name = "user_nick")
    val userNick: String = ""
)
