/*
 * Carries a record with three Int ids, gold and cash amounts held as strings, an Int timeline, a
 * Long client time and a title, each defaulting to zero or empty. Because it is a plain class,
 * instances compare by identity.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class WalletDetailsModel(
    @Json(name = "id")
    public val id: Int = 0,
    @Json(name = "user_id")
    public val userId: Int = 0,
    @Json(name = "target_id")
    public val targetId: Int = 0,
    @Json(name = "gold_num")
    public val goldNum: String = "",
    @Json(name = "cash_num")
    public val cashNum: String = "",
    @Json(name = "timeline")
    public val timeline: Int = 0,
    @Json(name = "client_time")
    public val clientTime: Long = 0L,
    @Json(name = "title")
    public val title: String = "",
)
