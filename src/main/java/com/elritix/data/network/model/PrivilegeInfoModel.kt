/*
 * Groups privilege information delivered as one JSON object: three lists of nested models, an Int
 * status and three strings, each falling back to an empty list, zero or an empty string when its
 * key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * As a data class it gets value equality, copy and a field-by-field toString; each nested list
 * type needs its own Moshi adapter.
 */
@JsonClass(generateAdapter = true)
data class PrivilegeInfoModel(

    @Json(name = "first_buy")
    val firstBuy: List<FirstBuyModel> = listOf(),

    @Json(name = "first_buy_status")
    val firstBuyStatus: Int = 0,

    @Json(name = "member_privilege")
    val memberPrivilege: List<MemberPrivilegeModel> = listOf(),

    @Json(name = "premium_book")
    val premiumBook: List<PremiumBookModel> = listOf(),

    @Json(name = "premium_book_h5")
    val premiumBookH5: String = "",

    @Json(name = "dedicated_premium")
    val dedicatedPremium: String = "",

    @Json(name = "month_dedicated_premium")
    val monthDedicatedPremium: String = ""
)
