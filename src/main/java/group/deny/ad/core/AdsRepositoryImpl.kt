/*
 * Keeps the ad configs in the store's processor: fetchAdsConfig maps the server's ad map into
 * AdConfig values, publishes them and stamps the fetch time, and recordShow publishes an edited
 * copy of the held list. Subscribers of getAllConfigFlow receive each new list, starting from the
 * latest one held.
 */
package group.deny.ad.core

import app.model.AdConfig
import group.deny.ad.core.network.AdsConfigsModel
import io.reactivex.Flowable
import io.reactivex.Single
import model.AdReward

class AdsRepositoryImpl(private val store: AdsStore) : AdsRepository {
    override fun fetchAdsConfig(): Single<AdsConfigsModel> =
        store.api.getAdsConfigs().doOnSuccess { model ->
            store.configs.onNext(model.ads.values.map {
                AdConfig(
                    id = it.id,
                    platform = it.platform,
                    page = it.page,
                    pageTitle = it.pageTitle,
                    desc = it.desc,
                    reward = it.reward,
                    showNum = it.showNum,
                    interval = it.interval,
                    totalNum = it.totalNum,
                    type = it.advertisType,
                    versionId = it.versionId,
                    pageId = it.pageId,
                    showBookNum = it.showBookNum,
                    dedicatedPremium = it.dedicatedPremium,
                    advertisType = it.advertisType,
                    nextAdIntervalTime = it.nextAdIntervalTime,
                    loopUnit = it.loopUnit,
                    loopNum = it.loopNum
                )
            })
            store.updateTime = System.currentTimeMillis()
        }

    override fun getUpdateTime(): Long = store.updateTime

    override fun getAllConfigFlow(): Flowable<List<AdConfig>> = store.configs

    override fun recordShow(page: String) {
        // Builds a new list instead of changing items, so subscribers get a fresh emission; every
        // config of that page, not just one, has its count raised and its last show time set.
        val configs = store.configs.value ?: return
        store.configs.onNext(configs.map {
            if (it.page == page) it.copy(showNum = it.showNum + 1, lastShowTime = System.currentTimeMillis()) else it
        })
    }

    override fun getRewardByAd(type: Int, value: Int): Single<AdReward> =
        store.api.getAdReward(type, value).map {
            AdReward(it.page, it.reward, it.propsReward, it.msg, it.isUpdateVersion)
        }
}
