/*
 * Holds the chapter-unlock hint read from JSON. Every property has a default, so the generated
 * Moshi adapter can fill in absent keys. For example, a missing "discount" becomes 1f and a
 * missing "vip_price" becomes the string "0".
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterUnlockHintModel(
    @Json(name = "discount")
    val discount: Float = 1f,
    @Json(name = "discount_relief")
    val discountText: String = "",
    @Json(name = "read_tips")
    val readTips: String = "",
    @Json(name = "is_new_book")
    val isNewBook: Boolean = false,
    @Json(name = "original_price")
    val originalPrice: Int = 0,
    @Json(name = "vip_price")
    val vipPrice: String = "0",
    @Json(name = "dedicated_premium")
    val dedicatedPremium: Int = 0,
    @Json(name = "price")
    val realPrice: Int = 0,
    @Json(name = "buy_vip_tips")
    val buyVipTips: String = "",
    @Json(name = "cost_type")
    val type: Int = 0,
)
