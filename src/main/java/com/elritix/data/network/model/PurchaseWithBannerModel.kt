/*
 * Holds a list of purchase products plus an optional banner; missing keys give an empty list and
 * null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseWithBannerModel(
    @Json(name = "data")
    val data: List<PurchaseProductModel> = emptyList(),

    @Json(name = "banner")
    val banner: LinkBannerModel? = null
)
