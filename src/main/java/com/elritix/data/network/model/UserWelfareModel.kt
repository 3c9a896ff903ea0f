/*
 * Holds one page of welfare entries and their total, which default to an empty list and zero when
 * the JSON omits them.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserWelfareModel(
    @Json(name = "list") val list: List<UserWelfareDetailModel> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
