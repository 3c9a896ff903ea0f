package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 赚币广告手动配置
 */
@JsonClass(generateAdapter = true)
data class AdConfigItemModel(
    /**
     * 广告id
     */
    @Json(name = "id") val id: String = "",
    /**
     * 每日展示数
     */
    @Json(name = "display") val display: Int = 0,
    /**
     * 广告刷新时间
     */
    @Json(name = "refresh_time") val refreshTime: Long = 0L,
    /**
     * 广告第三方id
     */
    @Json(name = "ad_id") val adId: String = "",
    /**
     * reward 激励视频(1)，nativeInterstitial 插屏视频(2)
     */
    @Json(name = "type") val type: Int = 1
)
