/*
 * Emits a channel's exclusive recommendation list cache-first. The cached JSON is stored under a
 * language, section, channel and user key, and it is sent at once unless forceRemote is set. The
 * network is asked only when that cache is empty or past its allowed age. A successful fetch is
 * saved through saveExclusiveRecommend and its recommends are emitted before completion. A failed
 * fetch becomes an error only when no cached list could stand in for it.
 */
package com.elritix.data

import com.elritix.common.transform.ResolvedErrors
import com.google.android.play.core.assetpacks.z0_2
import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreRecommendModel
import java.io.IOException

class ExclusiveRecommendSubscriber(
    val typeId: Int?,
    val repository: StoreDataRepository,
    val channelId: String,
    val forceRemote: Boolean
) : io.reactivex.FlowableOnSubscribe<List<StoreRecommendModel>> {
    @Throws(IOException::class)
    override fun subscribe(emitter: io.reactivex.FlowableEmitter<List<StoreRecommendModel>>) {
        with(repository) {
            val type = typeId ?: coreStore.cacheStore.getSection()
            val cacheStore = coreStore.cacheStore
            val userId = coreStore.userId.toString()
            val prefix = cacheStore.getLanguage()
            val json = cacheStore.getString("$prefix:exclusive_recommend_${type}_${channelId}_$userId", "")
            val cacheModel: Pair<Long, List<StoreRecommendModel>?> = if (json.isBlank()) {
                Pair(0L, null)
            } else {
                val list = cacheStore.client.moshi()
                    .adapter<List<StoreRecommendModel>>(
                        Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
                    )
                    .fromJson(json)
                Pair(cacheStore.getLong("$prefix:exclusive_recommend_time${type}_${channelId}_$userId"), list)
            }
            val cachedList = cacheModel.second

            //有缓存且不强制刷新时先发送缓存数据
            if (!cachedList.isNullOrEmpty() && !forceRemote) {
                emitter.onNext(cachedList)
            }

            val delay = if (forceRemote) {
                refreshDelay
            } else {
                cacheTtl
            }

            // The cache is fresh when its stored time plus the delay is not before now. For
            // example, a list saved at 1,000,000 ms with a 60,000 ms delay stays fresh until
            // 1,060,000 ms. When not forced, that list was already emitted above.
            if (z0_2.e(cacheModel.first)
                && cacheModel.first + delay >= System.currentTimeMillis()
                && !cachedList.isNullOrEmpty()
            ) {
                emitter.onComplete()
            } else {
                val remote = ResolvedErrors.resolving(
                    coreStore
                        .networkStore
                        .api
                        .getChannelRecommend(channelId, typeId ?: coreStore.cacheStore.getSection())
                )
                val loaded = io.reactivex.internal.operators.single.SingleDoOnSuccess(remote) {
                    coreStore.cacheStore.saveExclusiveRecommend(channelId, type, userId, it)
                    emitter.onNext(it.recommends)
                    emitter.onComplete()
                }
                val fallback = io.reactivex.internal.operators.single.SingleDoOnError(loaded) {
                    // When forced, the cached list was never emitted, so the error must surface.
                    // Otherwise the subscriber already has data and simply completes.
                    if (cachedList.isNullOrEmpty() || forceRemote) {
                        emitter.onError(it)
                    } else {
                        emitter.onComplete()
                    }
                }
                // The error already went to the emitter, so alwaysTrue turns it into plain
                // completion of this inner chain. Handing its disposable to the emitter means
                // cancelling the Flowable also disposes the request.
                emitter.setDisposable(io.reactivex.internal.operators.completable.CompletableOnErrorComplete(
                    io.reactivex.internal.operators.completable.CompletableFromSingle(fallback), io.reactivex.internal.functions.Functions.alwaysTrue()
                ).subscribe())
            }
        }
    }
}
