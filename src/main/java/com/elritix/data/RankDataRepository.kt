/*
 * Serves ranking tabs and ranked books for CommentApi on top of CoreStore. listRankingTabWithCache
 * first emits the cached tab list when it has entries. It then either completes, if that cache is
 * fresh, or requests the tabs from the network and hands the emitter to CacheRankingTabSuccess.
 * listRankingBook always goes to the network. Both methods pass requests through
 * ResolvedErrors.resolving and map network models to app models.
 */
package com.elritix.data

import app.model.RankingBookList
import app.model.RankingTabList
import app.service.CommentApi
import com.elritix.common.transform.ResolvedErrors
import com.google.android.play.core.assetpacks.z0_2
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RankingTabListModelJsonAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RankDataRepository(@JvmField val coreStore: CoreStore) : CommentApi {

    /**
     * 6 hours, which is 21,600,000 milliseconds, is how long cached tabs count as fresh.
     */
    @JvmField
    val cacheDuration = TimeUnit.HOURS.toMillis(6)

    override fun listRankingTabWithCache(section: Int?): Flowable<RankingTabList> {
        return Flowable.create({ emitter: FlowableEmitter<RankingTabListModel> ->

            val sectionId = section ?: coreStore.cacheStore.getSection()
            val cacheStore = coreStore.cacheStore
            val userKey = cacheStore.getLanguage()
            // For language L and section 3, the key is "L:rank_tab:3".
            val key = "$userKey:rank_tab:$sectionId"
            val json = cacheStore.getString(key, "")
            // A blank cache gives time 0 and an empty model, which is not emitted and forces a
            // network request.
            val (time, second) = if (json.isBlank()) {
                Pair(0L, RankingTabListModel())
            } else {
                // The time key prefixes the language again; for example, "L:L:rank_tab:3:time".
                val savedAt = cacheStore.getLong("$userKey:$key:time")
                val model = RankingTabListModelJsonAdapter(cacheStore.client.moshi()).fromJson(json)
                Pair(savedAt, model ?: RankingTabListModel())
            }
            if (second.list.isNotEmpty()) {
                emitter.onNext(second)
            }

            // The cached tabs are enough while they are fresh and not empty; otherwise refresh them from the network.
            if (z0_2.e(time) && time + cacheDuration >= System.currentTimeMillis() && second.list.isNotEmpty()) {
                emitter.onComplete()
            } else {

                // Registering the request with setDisposable means that cancelling downstream also
                // disposes the network call.
                emitter.setDisposable(ResolvedErrors.resolving(coreStore.networkStore.api.getBookRankList(sectionId))
                    .doOnSuccess {

                        CacheRankingTabSuccess(this@RankDataRepository, sectionId, emitter).invoke(it)

                    }
                    .doOnError {
                        // The subscriber sees an error only when nothing cached was emitted;
                        // otherwise the cached list stands and the stream completes.
                        // onErrorComplete then ends the inner chain quietly.
                        if (second.list.isEmpty()) emitter.onError(it) else emitter.onComplete()
                    }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe())
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
            .map(RankingTabListMapper)
    }

    /**
     * A null section falls back to the cached section. id is the rank type, start the page asked
     * for.
     */
    override fun listRankingBook(rankId: String, count: Int, id: Int, start: Int?, section: Int?): Single<RankingBookList> {


        val apiService = coreStore.cacheStore
        val serializerRepository = coreStore.networkStore
        // A null start becomes 0, and no cache is read on this path.
        return ResolvedErrors.resolving(serializerRepository.api.getRankBooks(
            id,
            rankId,
            section ?: apiService.getSection(),
            count,
            start ?: 0
        )).map(ListRankingBookMapper)

    }

}
