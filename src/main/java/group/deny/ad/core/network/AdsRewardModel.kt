/*
 * Holds the reward amount from the "reward" JSON field, defaulting to 0 when absent.
 */
package group.deny.ad.core.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsRewardModel(
  @Json(name = "reward") val reward: Int = 0
)
