/*
 * Holds a set of String and Int values read from one JSON object, with each property bound to its
 * key by @Json; several names differ from their keys, such as currencyCode from currency and
 * retainId from to_stay_recharge_id.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so keys absent from the JSON leave empty strings and zeros in the
 * parsed object.
 */
@JsonClass(generateAdapter = true)
data class RetainChargeInfoModel(
    @Json(name = "badge_color")
    val badgeColor: String = "",
    @Json(name = "badge_text")
    val badgeText: String = "",
    @Json(name = "coin_num")
    val coinNum: Int = 0,
    @Json(name = "id")
    val id: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "original_price")
    val originalPrice: Int = 0,
    @Json(name = "premium")
    val premium: String = "",
    @Json(name = "premium_num")
    val premiumNum: Int = 0,
    @Json(name = "priceValue")
    val priceValue: Int = 0,
    @Json(name = "prize")
    val prize: String = "",
    @Json(name = "currency")
    val currencyCode: String="",
    @Json(name = "to_stay_recharge_id")
    val retainId: Int= 0,
    @Json(name = "original_coin_num")
    val originalCoin: Int = 0,
    @Json(name = "original_premium_num")
    val originalPremium: Int = 0,
    @Json(name = "original_vip_premium_num")
    val originalVipPremium: Int = 0
)
