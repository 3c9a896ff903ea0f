package group.deny.ad.core

import app.model.AdConfig
import group.deny.ad.core.network.AdsConfigsModel
import io.reactivex.Flowable
import io.reactivex.Single

interface AdsRepository {
    fun fetchAdsConfig(): Single<AdsConfigsModel>

    fun getUpdateTime(): Long

    fun getAllConfigFlow(): Flowable<List<AdConfig>>

    /**
     * Counts one more showing of the ad on this page.
     */
    fun recordShow(page: String)
}
