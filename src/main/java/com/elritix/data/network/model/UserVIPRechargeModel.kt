/*
 * Describes one purchasable VIP recharge option decoded from JSON. Prices and the subject number
 * are kept as strings, and every field except saveMoney defaults to empty, false or zero when its
 * key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserVIPRechargeModel(
    @Json(name = "id") val id: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",

    @Json(name = "desc2") val priceDesc: String = "",
    @Json(name = "first_month_price") val firstMonthPrice: String = "",
    @Json(name = "is_first_month") val isFirstMonth: Boolean = false,
    @Json(name = "is_open") val isOpen: Boolean = false,

    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "badge_color") val badgeColor: String = "",
    @Json(name = "price") val price: String = "",
    @Json(name = "currency") val currency: String = "",
    @Json(name = "save_money") val saveMoney: Int,
    @Json(name = "effective_days") val effectiveDays: Int = 0,
    @Json(name = "origin_price") val originPrice: String = "",
    @Json(name = "order_subject_num") val orderSubjectNum: String = "",
)
