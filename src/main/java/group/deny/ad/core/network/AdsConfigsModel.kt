/*
 * Holds the ad config map parsed from the JSON list key and turns it into the app's AdsHolder.
 * toConfigs copies each AdConfigModel field by field into an AdConfig under the same map key and
 * resets the last-show time. It then hands a mutable copy of the result to AdsHolder.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model.AdConfig
import app.model.AdsHolder

@JsonClass(generateAdapter = true)
data class AdsConfigsModel(
    @Json(name = "update_time")
    val updateTime: Long = 0L,
    @Json(name = "list")
    val ads: Map<String, AdConfigModel> = mutableMapOf()
) {
    /**
     * Builds a new map on each call, so later edits to the holder's map leave ads unchanged.
     */
    fun toConfigs(): AdsHolder =
        AdsHolder(ads.mapValues {
            // lastShowTime is always set to 0 here rather than taken from the model.
            AdConfig(
                id = it.value.id,
                platform = it.value.platform,
                page = it.value.page,
                pageTitle = it.value.pageTitle,
                desc = it.value.desc,
                reward = it.value.reward,
                showNum = it.value.showNum,
                interval = it.value.interval,
                lastShowTime = 0L,
                totalNum = it.value.totalNum,
                versionId = it.value.versionId,
                pageId = it.value.pageId,
                showBookNum = it.value.showBookNum,
                dedicatedPremium = it.value.dedicatedPremium,
                advertisType = it.value.advertisType,
                nextAdIntervalTime = it.value.nextAdIntervalTime,
                loopUnit = it.value.loopUnit,
                loopNum = it.value.loopNum,
            )
        }.toMutableMap())
}
