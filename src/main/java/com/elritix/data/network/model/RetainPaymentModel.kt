package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//挽留充值页面获取页面数据
@JsonClass(generateAdapter = true)
data class RetainPaymentModel(
        @Json(name = "charge_info") val retainChargeInfoModel: RetainChargeInfoModel? = null,
        @Json(name = "content") val content: String = "",
        @Json(name = "is_show") val isShow: Boolean = false,
        @Json(name = "title") val title: String = ""
)
