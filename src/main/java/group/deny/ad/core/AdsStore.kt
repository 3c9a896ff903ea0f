/*
 * Holds one user's ad state: the API built from the shared client, the config list as a processor
 * that starts empty, and the fetch time in preferences under a key carrying userId. userId must be
 * set before updateTime is read or written, since each access builds the key from its current
 * value. clear empties the list, drops the current user's time and then runs clearCallback.
 */
package group.deny.ad.core

import android.content.Context
import app.model.AdConfig
import com.elritix.common.network.ApiClient
import group.deny.ad.core.network.AdRewardModel
import group.deny.ad.core.network.AdsConfigsModel
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Ad settings of the current user: the API, the last fetched configs and when they were fetched.
 */
class AdsStore(context: Context, apiClient: ApiClient) {
    val api: AdsApi = apiClient.create(AdsApi::class.java)

    private val prefs = context.getSharedPreferences("ads_store", Context.MODE_PRIVATE)

    var userId: Int = 0

    /**
     * Called when the stored ads are cleared.
     */
    var clearCallback: () -> Unit = {}

    val configs: BehaviorProcessor<List<AdConfig>> = BehaviorProcessor.createDefault(emptyList())

    /**
     * Reads 0 when nothing is stored for the current userId.
     */
    var updateTime: Long
        get() = prefs.getLong("ads_update_time:$userId", 0L)
        set(value) = prefs.edit().putLong("ads_update_time:$userId", value).apply()

    fun clear() {
        configs.onNext(emptyList())
        prefs.edit().remove("ads_update_time:$userId").apply()
        clearCallback()
    }
}

interface AdsApi {
    /**
     * 广告位配置
     */
    @GET("v1/advertis.config")
    fun getAdsConfigs(): Single<AdsConfigsModel>

    /**
     * 看广告领奖励
     */
    @FormUrlEncoded
    @POST("v1/advertis.reward")
    fun getAdReward(@Field("type") type: Int, @Field("value") value: Int): Single<AdRewardModel>
}
