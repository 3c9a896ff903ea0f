/*
 * Parses a discount offer from JSON through its generated Moshi adapter, including nested rank,
 * privilege, banner and recommendation models that their own adapters read.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every scalar and list falls back to its default when its key is absent. banner and recommends
 * have no default, so a response lacking either key fails to parse with a Moshi JsonDataException.
 * recommends comes from the key tj.
 */
@JsonClass(generateAdapter = true)
class DiscountDetailInfoModel(
    @param:Json(name = "product_id")
    val productId: String = "",
    @param:Json(name = "price")
    val price: Int = 0,
    @param:Json(name = "currency")
    val currency: String = "",
    @param:Json(name = "discount")
    val discount: Int = 0,
    @param:Json(name = "discount_desc")
    val discountDesc: String = "",
    @param:Json(name = "is_bought")
    val isBought: Boolean = false,
    @param:Json(name = "expiry_time")
    val expiryTime: Long = 0L,
    @param:Json(name = "average_reduction")
    val averageReduction: String = "",
    @param:Json(name = "total_reduction_coin")
    val totalReductionCoin: Int = 0,
    @param:Json(name = "total_reduction_replace_text")
    val totalReplaceText: String = "",
    @param:Json(name = "buy_image_url")
    val buyImageUrl: String = "",
    @param:Json(name = "bought_image_url")
    val boughtImageUrl: String = "",
    @param:Json(name = "rule_desc")
    val ruleDesc: String = "",
    @param:Json(name = "discount_rank")
    val discountRank: List<DiscountRankModel> = emptyList(),
    @param:Json(name = "privileges")
    val privileges: List<PrivilegeModel> = emptyList(),
    @param:Json(name = "banner")
    val banner: DialogRecommendBannerModel,
    @param:Json(name = "tj")
    val recommends: StoreRecommendModel
)

