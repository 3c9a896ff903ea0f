/*
 * Holds an update time and an ad item list from JSON; absent keys default to 0 and an empty list.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsConfigModel(
    @Json(name = "update_time")
    val updateTime: Long = 0L,
    @Json(name = "ads")
    val ads: List<AdConfigItemModel> = emptyList()
)
