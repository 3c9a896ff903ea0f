/*
 * Holds a single reward integer from JSON, defaulting to 0 when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AdsRewardModel(
    @Json(name = "reward")
    val reward: Int = 0
)
