/*
 * Builds the ad configuration from the JSON copy in the cache store. When that copy is older than
 * the data source's remind interval, or its update time is 0, it also starts a network fetch that
 * rewrites the cache and invalidates the RxStore entry for key. The value returned comes from the
 * model read at the start, so fetched data is only seen by later calls.
 */
package com.elritix.data

import app.model.AdConfigItem
import app.model.AdsConfig
import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigModelJsonAdapter

class AdsConfigLoader(
    private val dataSource: SystemLocalDataSource,
    private val key: String,
) : Function0<AdsConfig> {

    override fun invoke(): AdsConfig {
        val cacheStore = dataSource.coreStore.cacheStore
        //读取缓存
        val jsonString = cacheStore.getString("config.ads", "")
        // A missing or blank entry gives timestamp 0 and an empty model, so the staleness check
        // below fails over to a fetch whenever 0 plus the interval is already in the past.
        val pair = if (jsonString.isNullOrBlank()) {
            Pair(0L, AdsConfigModel())
        } else {
            // A null parse result falls back to an empty model but keeps the stored timestamp.
            val timestamp = cacheStore.getLong("config.ads:time")
            val model =
                AdsConfigModelJsonAdapter(cacheStore.client.moshi()).fromJson(jsonString)
                    ?: AdsConfigModel()
            Pair(timestamp, model)
        }
        val timestamp = pair.first
        val model = pair.second
        // Refresh from the network when the cached copy is stale or empty
        if (timestamp + dataSource.remindIntervalMillis < System.currentTimeMillis()
            || model.updateTime == 0L
        ) {
            // Example: with a cached time of 1,000 ms and a 60,000 ms interval, any call after
            // 61,000 ms epoch time fetches again.
            dataSource.coreStore.networkStore.api.getAdsConfig()
                .doOnSuccess {
                    //写入缓存
                    cacheStore.putString(
                        "config.ads",
                        AdsConfigModelJsonAdapter(cacheStore.client.moshi()).toJson(it)
                    )
                    // The time is kept under its own key so the staleness check can read it
                    // without parsing the JSON.
                    cacheStore.putLong(System.currentTimeMillis(), "config.ads:time")
                    // This runs after both cache writes, so anything that reloads on invalidation
                    // reads the new JSON and time.
                    RxStore.invalidate(key)
                }
                .subscribe()
        }
        //转换配置
        val updateTime = model.updateTime
        // Ad ids are trimmed, and display is true only when the model's value is exactly 1; 0, 2
        // or any other value means hidden.
        val adItems = model.ads.map { adconfig ->
            AdConfigItem(
                id = adconfig.id,
                refreshTime = adconfig.refreshTime,
                type = adconfig.type,
                adId = adconfig.adId.trim(),
                display = adconfig.display == 1,
            )
        }
        return AdsConfig(updateTime = updateTime, ads = adItems)
    }
}
