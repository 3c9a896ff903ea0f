/*
 * Holds the payment channels from data and the is_review flag, with an empty list and false when a
 * key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelsModel(
    @Json(name = "data")
    val channels: List<PaymentChannelModel> = emptyList(),
    @Json(name = "is_review")
    val isReview: Boolean = false
)
