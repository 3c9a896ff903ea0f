/*
 * Emits the store's recommendation index cache-first. The cached JSON is stored under a language,
 * section and user key, and it is sent at once unless forceRemote is set. The network is asked
 * only when that cache is empty or past its allowed age. The request carries a cache mode that
 * drops from 1 to 0 for users registered more than a day ago. Fetched lists are saved with
 * saveNewTypeStoreRecommend, then emitted before completion.
 */
package com.elritix.data

import com.elritix.common.transform.ResolvedErrors
import com.google.android.play.core.assetpacks.z0_2
import com.squareup.moshi.Types
import com.elritix.data.network.model.StoreRecommendModel
import java.io.IOException

class NewTypeStoreRecommendSubscriber(
    val typeId: Int?,
    val repository: StoreDataRepository,
    val forceRemote: Boolean,
    val cacheMode: Int
) : io.reactivex.FlowableOnSubscribe<List<StoreRecommendModel>> {

    @Throws(IOException::class)
    override fun subscribe(emitter: io.reactivex.FlowableEmitter<List<StoreRecommendModel>>) {
        with(repository) {
            val type = typeId ?: coreStore.cacheStore.getSection()
            val cacheStore = coreStore.cacheStore
            val userId = coreStore.userId.toString()
            val prefix = cacheStore.getLanguage()
            val json = cacheStore.getString("$prefix:store_recommend_new_type${type}_$userId", "")
            val cacheModel: Pair<Long, List<StoreRecommendModel>?> = if (json.isBlank()) {
                Pair(0L, null)
            } else {
                val list = cacheStore.client.moshi()
                    .adapter<List<StoreRecommendModel>>(
                        Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java)
                    )
                    .fromJson(json)
                Pair(cacheStore.getLong("$prefix:store_recommend_new_type_time${type}_$userId"), list)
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

            // Example: cacheMode 1 with regTime 1,000,000 ms stays 1 until 87,400,000 ms, which is
            // 86,400,000 ms or one day later, and is sent as 0 after that. With no user it stays
            // 1, and any other mode passes through unchanged.
            var cache = cacheMode

            //模式1时，用户时间超过一天则改为模式0
            if (cache == 1) {
                coreStore.user?.run {
                    cache = if (System.currentTimeMillis() < regTime + 86400000L) {
                        1
                    } else {
                        0
                    }
                }
            }

            //缓存未过期且不为空时直接完成，否则请求网络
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
                        .getRecommendIndex(type, cache)
                )
                val loaded = io.reactivex.internal.operators.single.SingleDoOnSuccess(remote) {
                    coreStore.cacheStore.saveNewTypeStoreRecommend(type, userId, it)
                    emitter.onNext(it)
                    emitter.onComplete()
                }
                val fallback = io.reactivex.internal.operators.single.SingleDoOnError(loaded) {
                    // Unlike the exclusive list, forceRemote plays no part here: any non-empty
                    // cache turns a failure into plain completion.
                    if (cachedList.isNullOrEmpty()) {
                        emitter.onError(it)
                    } else {
                        emitter.onComplete()
                    }
                }
                // The error already went to the emitter, so alwaysTrue completes this inner chain
                // quietly. Handing its disposable to the emitter ties the request's lifetime to
                // the subscriber's cancellation.
                emitter.setDisposable(io.reactivex.internal.operators.completable.CompletableOnErrorComplete(
                    io.reactivex.internal.operators.completable.CompletableFromSingle(fallback), io.reactivex.internal.functions.Functions.alwaysTrue()
                ).subscribe())
            }
        }
    }
}
