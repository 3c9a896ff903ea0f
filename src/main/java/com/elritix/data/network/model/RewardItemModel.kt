/*
 * Holds one reward prize entry read from JSON by Moshi; any key absent from the input leaves its
 * property at zero or empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RewardItemModel(
    @Json(name = "prize_id")
    val prizeId: Int = 0,
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "value")
    val value: Int = 0,
    @Json(name = "coin_name")
    val coinName: String = "",
    @Json(name = "img")
    val img: String = ""
)
