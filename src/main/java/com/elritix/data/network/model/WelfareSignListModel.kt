/*
 * Maps JSON keys such as signed_day and final_premium to properties, each with a default;
 * signedDay defaults to 1 and the other Ints to 0. As a plain class, it lacks data-class equals
 * and copy.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WelfareSignListModel(
    @Json(name = "signed_day")
    val signedDay: Int = 1,

    @Json(name = "premium")
    val premium: Int = 0,

    @Json(name = "final_premium")
    val finalPremium: Int = 0,

    @Json(name = "status")
    val status: String = "",

    @Json(name = "icon_url")
    val iconUrl: String = "",

    @Json(name = "isActivity")
    val isActivity: Boolean = false,

    @Json(name = "date")
    val date: String = ""
)
