package group.deny.ad.core

import app.model.AdConfig
import group.deny.ad.core.network.AdsConfigsModel
import io.reactivex.Flowable
import io.reactivex.Single
import model.AdReward

interface AdsRepository {
    fun fetchAdsConfig(): Single<AdsConfigsModel>

    fun getUpdateTime(): Long

    fun getAllConfigFlow(): Flowable<List<AdConfig>>

    /**
     * Counts one more showing of the ad on this page.
     */
    fun recordShow(page: String)

    /**
     * Asks the server for the reward of a watched ad of the given type and value.
     */
    fun getRewardByAd(type: Int, value: Int): Single<AdReward>
}
