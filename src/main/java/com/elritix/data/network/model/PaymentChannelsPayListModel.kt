/*
 * Holds channels from channel_list, products from charge_list, the is_review flag and
 * user_prize_number, each defaulting to an empty list, false or zero when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelsPayListModel(
    @Json(name = "channel_list")
    val channels: List<PaymentChannelModel> = emptyList(),
    @Json(name = "charge_list")
    val products: List<PurchaseProductModel> = emptyList(),
    @Json(name = "is_review")
    val isReview: Boolean = false,
    @Json(name = "user_prize_number") val userPrizeNumber:Int=0
)
