/*
 * Parses one monthly-card product from JSON through its generated Moshi adapter. It covers the
 * price and fee, the coins and premium the card grants, its run in days, its display colours and
 * text, and its purchase state.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * price and orderFee are floats, while coin, premium and the daily amounts are integers; id comes
 * from product_id. status is a string and expired an integer, and expiryTime and currentTime are
 * longs. Any key that is absent leaves its parameter at zero, false or an empty string.
 */
@JsonClass(generateAdapter = true)
class MonthlyCardListModel(
    @param:Json(name = "product_id")
    val id: String = "",
    @param:Json(name = "mark")
    val mark: String = "",
    @param:Json(name = "currency")
    val currency: String = "",
    @param:Json(name = "order_type")
    val orderType: Int = 0,
    @param:Json(name = "card_type")
    val cardType: Int = 0,
    @param:Json(name = "price")
    val price: Float = 0f,
    @param:Json(name = "order_fee")
    val orderFee: Float = 0f,
    @param:Json(name = "coin")
    val coin: Int = 0,
    @param:Json(name = "premium")
    val premium: Int = 0,
    @param:Json(name = "receive_premium")
    val receivePremium: Int = 0,
    @param:Json(name = "days")
    val days: Int = 0,
    @param:Json(name = "title")
    val title: String = "",
    @param:Json(name = "title_background_color")
    val titleBackgroundColor: String = "",
    @param:Json(name = "title_font_color")
    val titleFontColor: String = "",
    @param:Json(name = "envelope_color")
    val envelopeColor: String = "",
    @param:Json(name = "expired")
    val expired: Int = 0,
    @param:Json(name = "status")
    val status: String = "",
    @param:Json(name = "activity_text")
    val activityText: String = "",
    @param:Json(name = "daily_receive_paypal")
    val dailyReceivePaypal: Int = 0,
    @param:Json(name = "is_activity")
    val isActivity: Boolean = false,
    @param:Json(name = "expiry_time")
    val expiryTime: Long = 0L,
    @param:Json(name = "current_time")
    val currentTime: Long = 0L,
    @param:Json(name = "daily_receive")
    val dailyReceive: Int = 0,
    @param:Json(name = "buy_url")
    val buyUrl: String = "",
    @param:Json(name = "badge_text")
    val badgeText: String = "",
    @param:Json(name = "badge_color")
    val badgeColor: String = ""
)

