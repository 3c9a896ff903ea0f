/*
 * Holds code, message and data read from JSON keys code, desc and data; the two transient fields
 * stay out of JSON and keep their defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class PaymentResultModel(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "desc")
    val message: String = "",
    @Json(name = "data")
    val data: DialogRecommendModel = DialogRecommendModel(),
    @Transient val purchaseToken: String = "",
    @Transient val skuId: String = ""
)
