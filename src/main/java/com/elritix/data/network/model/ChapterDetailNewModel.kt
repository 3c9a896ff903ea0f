/*
 * Holds a decoded chapter response for Moshi. Every property except chapter has a default, so an
 * absent key falls back to it, while a missing chapter fails decoding.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDetailNewModel(
    @Json(name = "success")
    val success: Int = -1,
    @Json(name = "code")
    val code: Int = -2,
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "chapter")
    val chapter: ChapterDetailModel,
    @Json(name = "balance")
    val balance: BalanceModel? = null,
    @Json(name = "this_subscribe")
    val actual: Int = 0,
    @Json(name = "subscribe_price")
    val realUnlockPrice: Int = 0,
    @Json(name = "hint")
    val hint: ChapterUnlockHintModel? = null,
)
