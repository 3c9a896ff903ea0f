/*
 * Holds a recommendation dialog response whose JSON keys differ from property names, for example
 * "tj" for storeRecommend, with every property defaulted so any key may be missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DialogRecommendModel(
    @Json(name = "result")
    val paymentMessage: PaymentMessageModel? = null,
    @Json(name = "banner")
    val banner: DialogRecommendBannerModel? = null,
    @Json(name = "tj")
    val storeRecommend: StoreRecommendModel? = null,
    @Json(name = "event")
    val eventList: DialogEventListModel? = null,
    @Json(name = "first_open")
    val firstOpenTips: String = "",
    @Json(name = "open")
    val openTips: String = "",
    @Json(name = "upgrade_success")
    val upgradeSuccessTips: String = "",
    @Json(name = "is_first")
    val isFirst: Boolean = false,
    @Json(name = "sign_tips")
    val signTips: String = "",
    @Json(name = "prize_list")
    val prizeList: List<PrizeItemModel> = emptyList(),
)
