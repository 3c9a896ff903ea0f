/*
 * Holds a response code, a description and a dialog recommendation payload; Moshi generates its
 * adapter, and any missing keys take these defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RechargeSuccessModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "data") val data: DialogRecommendModel = DialogRecommendModel()
)
