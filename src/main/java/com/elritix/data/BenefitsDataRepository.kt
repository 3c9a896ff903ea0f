/*
 * Provides the benefits and welfare operations by calling the network API through coreStore,
 * passing each result through SingleErrorResolver and mapping it to a domain model. Every method
 * returns a one-shot Single except requestActOperation, which returns a Flowable keyed by popup
 * position. That Flowable reads from a cache scoped by language, user and position, and starts a
 * background refresh when the cache is older than cacheTtlMillis. Claiming rewards and checking in
 * cancel a pending balance refresh on success.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.request.WelfareReceiveModel
import com.elritix.domain.model.DialogRecommend
import app.model.ActAllList
import app.model.ActOperationList
import app.model.Benefits
import app.model.Message
import app.model.WelfareSign
import io.reactivex.Flowable
import io.reactivex.Single
import app.mapper.toActOperationList as toDomain
import commonmapper.toMessage as toDomain
import app.mapper.toDialogRecommend as toDomain
import app.mapper.toBenefits as toDomain
import app.mapper.toActAllList as toDomain
import app.mapper.toWelfareSign as toDomain
import repository.BenefitsRepository

/**
 * Data repository for [BenefitsRepository], coordinating remote data access with caching.
 */
class BenefitsDataRepository(
    val coreStore: CoreStore,
) : BenefitsRepository {
    /**
     * 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes.
     */
    val cacheTtlMillis = 1000L * 60 * 30

    override fun listSign(): Single<WelfareSign> =
        coreStore.networkStore.api.getContinuedSignList()
            .compose(SingleErrorResolver())
            .map { it.toDomain() }

    /**
     * Pages through the list by the nextId cursor, 10 items per request.
     */
    override fun requestActOperationAll(nextId: String): Single<ActAllList> =
        coreStore.networkStore.api.getChargeTaskList(nextId, 10)
            .compose(SingleErrorResolver())
            .map { it.toDomain() }

    /**
     * The key must match the one passed to RxStore.invalidate below, or a finished fetch never
     * re-emits.
     */
    override fun requestActOperation(popPosition: Int): Flowable<ActOperationList> =
        RxStore.createFlowable("act_operation:$popPosition") {
            val cache = coreStore.cacheStore
            val userId = coreStore.userId
            val prefix = cache.getLanguage()
            // With prefix "en", user 42 and position 3, the key is "en:42-3:act_operation". An
            // empty result means nothing is cached.
            val json = cache.getString("$prefix:$userId-$popPosition:act_operation", "")
            // With no cache, savedTime is 0, so 0 + 1,800,000 is below the current time and a
            // fetch always starts.
            val (savedTime, cached) = if (json.isBlank()) {
                Pair(0L, ActOperationListModel())
            } else {
                val time = cache.getLong("$prefix:$userId-$popPosition:act_operation_time")
                val model = ActOperationListModelJsonAdapter(cache.client.moshi()).fromJson(json)
                // A null parse result gives an empty list but keeps the stored time, so no refetch
                // happens until the TTL runs out.
                Pair(time, model ?: ActOperationListModel())
            }
            // Refresh the cached list in the background once it is older than the TTL.
            if (savedTime + cacheTtlMillis < System.currentTimeMillis()) {
                // This emission still returns the cached list. Only a successful fetch stores the
                // list with a fresh timestamp and re-runs this block through RxStore.invalidate.
                coreStore.networkStore.api.getAdsensePopups(popPosition)
                    .doOnSuccess {
                        coreStore.cacheStore.saveActOperations(
                            System.currentTimeMillis(),
                            coreStore.userId,
                            popPosition,
                            it,
                        )
                        RxStore.invalidate("act_operation:$popPosition")
                    }
                    .subscribe()
            }
            // startTime and endTime are in seconds and are scaled to milliseconds. The bounds are
            // strict, so an entry is hidden at exactly its start or end instant.
            val list = cached.list.filter {
                it.startTime * 1000L < System.currentTimeMillis() &&
                    it.endTime * 1000L > System.currentTimeMillis()
            }
            // total is carried over from the unfiltered cache, so it can be larger than the size
            // of the filtered list.
            cached.copy(list = list, total = cached.total)
                .toDomain()
        }

    override fun requestBenefits(id: Int): Single<Message> =
        coreStore.networkStore.api.receiveWelfare(WelfareReceiveModel(arrayListOf(id).toIntArray()))
            .doOnSuccess { coreStore.cancelBalanceRefresh() }
            .compose(SingleErrorResolver())
            .map { it.toDomain() }

    /**
     * Here map runs before the error resolver, unlike in the other methods. No balance refresh is
     * cancelled.
     */
    override fun finishBenefits(id: Int): Single<Message> =
        coreStore.networkStore.api.finishTask(id)
            .map { it.toDomain() }
            .compose(SingleErrorResolver())

    /**
     * Same as the single-id overload, but all ids are claimed in one request.
     */
    override fun requestBenefits(ids: List<Int>): Single<Message> =
        coreStore.networkStore.api.receiveWelfare(WelfareReceiveModel(ids.toIntArray()))
            .doOnSuccess { coreStore.cancelBalanceRefresh() }
            .compose(SingleErrorResolver())
            .map { it.toDomain() }

    override fun checkIn(section: Int?): Single<DialogRecommend> {
        // A null section falls back to the section stored in the cache.
        val sectionId = section ?: coreStore.cacheStore.getSection()
        return coreStore.networkStore.api.getContinuedSignDialog(sectionId, 0)
            .doOnSuccess { coreStore.cancelBalanceRefresh() }
            .compose(SingleErrorResolver())
            .map { it.toDomain() }
    }

    override fun listBenefitsNew(): Single<Benefits> =
        coreStore.networkStore.api.getDailyWelfare()
            .compose(SingleErrorResolver())
            .map { it.toDomain() }

    /**
     * Reads position 17 straight from the network, with no cache and no time-window filter.
     */
    fun requestSplashActOperation(): Single<ActOperationList> =
        coreStore.networkStore.api.getAdsensePopups(17)
            .compose(SingleErrorResolver())
            .map { it.toDomain() }
}
