/*
 * Wraps the is_receive integer, defaulting to 1 when the key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PraiseBenefitModel(
        @Json(name = "is_receive")
        val isReceive: Int = 1
)
