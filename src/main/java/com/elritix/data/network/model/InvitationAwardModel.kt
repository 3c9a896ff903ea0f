/*
 * Holds an invitation award read from JSON key cash, defaulting to 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationAwardModel(
    @Json(name = "cash")
    val money: Int = 0
)
