/*
 * Carries a user's balance as read from JSON by its generated Moshi adapter; every amount is a
 * whole number that falls back to zero when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BalanceModel(
    @param:Json(name = "coin")
    val coin: Int = 0,
    @param:Json(name = "premium")
    val premium: Int = 0,
    @param:Json(name = "dedicated_premium")
    val dedicatedPremium: Int = 0,
    @param:Json(name = "gold_total")
    val goldTotal: Int = 0,
    @param:Json(name = "gold_remain")
    val goldRemain: Int = 0,
    @param:Json(name = "cash_total")
    val cashTotal: Int = 0,
    @param:Json(name = "cash_remain")
    val cashRemain: Int = 0
)

