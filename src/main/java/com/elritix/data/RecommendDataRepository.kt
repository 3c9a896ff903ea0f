/*
 * Serves recommendation, genre, hot-list and end-page book data from the network API in coreStore,
 * using the cached section whenever no section is given. getRecommendWithCache and getNewGenre put
 * a JSON cache in cacheStore in front of the network: each emits any cached model first, stops if
 * that copy is still fresh, and otherwise requests the server, stores the new JSON with a
 * timestamp and emits it. Cache keys are scoped by language and section, and recommend keys also
 * by page name and user. initBookLibrary fills the default library from an init_bookshelf
 * recommendation.
 */
package com.elritix.data

import com.google.android.play.core.assetpacks.z0_2
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.NewGenreListModelJsonAdapter
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RecommendModelJsonAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import repository.RecommendRepository

class RecommendDataRepository(
    val coreStore: CoreStore
) : RecommendRepository {

    // 推荐缓存有效时长
    val cacheDuration: Long = TimeUnit.MINUTES.toMillis(30)

    init {
        TimeUnit.SECONDS.toMillis(0L)
    }

    /**
     * Emits up to two RecommendModel values: the cached one when it has data, then a fresh one
     * from the network unless the cache is still fresh. Work starts on the io scheduler, and every
     * emission passes through RecommendDataRepositoryGetRecommendWithCache2.
     */
    fun getRecommendWithCache(
        appPage: String,
        section: Int?,
        page: Int?
    ) = Flowable.create(FlowableOnSubscribe<RecommendModel> { emitter ->
        val realSection: Int = section ?: coreStore.cacheStore.getSection()
        val cacheStore = coreStore.cacheStore
        val userId: String = coreStore.userId.toString()
        val language: String = cacheStore.getLanguage()
        // For example, language en, appPage home, section 2 and userId 15 give
        // en:home:recommend:2_15 for the data and en:home:recommend_time:2_15 for the timestamp.
        val recommendKey = "$language:$appPage:recommend:${realSection}_$userId"
        val recommendTimeKey = "$language:$appPage:recommend_time:${realSection}_$userId"
        val serialized: String = cacheStore.getString(recommendKey, "")

        // 解构缓存Pair的时间和数据
        val (cacheTimestamp, cacheData) = if (serialized.isBlank()) {
            // With nothing stored, timestamp 0 and an empty model mean nothing is emitted and the
            // network is always asked.
            0L to RecommendModel()
        } else {
            val cacheTime: Long = cacheStore.getLong(recommendTimeKey)
            // A JSON null falls back to an empty model; malformed JSON throws, and Flowable.create
            // turns that into an error for the subscriber.
            val cacheObject: RecommendModel =
                RecommendModelJsonAdapter(cacheStore.client.moshi()).fromJson(serialized) ?: RecommendModel()
            cacheTime to cacheObject
        }

        // 有缓存则先推送给观察者
        if (!cacheData.data.isNullOrEmpty()) {
            emitter.onNext(cacheData)
        }
        // 缓存有效且有数据（数据为空则继续请求网络）
        if (z0_2.e(cacheTimestamp) && cacheTimestamp + cacheDuration >= System.currentTimeMillis()) {
            if (!cacheData.data.isNullOrEmpty()) {
                emitter.onComplete()
                // Returning here means no network request is made.
                return@FlowableOnSubscribe
            }
        }

        // Setting the request as the emitter's disposable cancels it when the subscriber disposes.
        emitter.setDisposable(coreStore.networkStore.api.getRecommend(appPage, realSection, page)
            .compose(SingleErrorResolver())
            .doOnSuccess { newRecommend ->
                // 保存新推荐数据及缓存时间戳
                cacheStore.putString(
                    recommendKey,
                    RecommendModelJsonAdapter(cacheStore.client.moshi()).toJson(newRecommend)
                )
                // putLong takes the value before the key, unlike putString.
                cacheStore.putLong(System.currentTimeMillis(), recommendTimeKey)
                emitter.onNext(newRecommend)
                emitter.onComplete()
            }
            .doOnError { throwable ->
                // 无有效缓存才推送异常
                if (!emitter.isCancelled && cacheData.data.isNullOrEmpty()) {
                    // When cached data was already emitted, the error is dropped and
                    // onErrorComplete ends the inner chain, so subscribers keep the cached data
                    // and see no error.
                    emitter.onError(throwable)
                }
            }
            .ignoreElement()
            .onErrorComplete()
            .subscribe())
    }, BackpressureStrategy.BUFFER)
        .subscribeOn(Schedulers.io())
        .map(RecommendDataRepositoryGetRecommendWithCache2)

    /**
     * Fetches more recommendations for id without caching, using the cached section when section
     * is null.
     */
    override fun getBookStoreMore(
        id: String,
        section: Int?
    ) = coreStore.networkStore.api.getMoreRecommend(id, section ?: coreStore.cacheStore.getSection())
        .compose(SingleErrorResolver())
        .map(RecommendDataRepositoryGetBookStoreMore1)

    /**
     * Caches the genre list per language and section for one day, emitting any old copy before a
     * getTagGroupList request. No scheduler is set here, so the cache read runs on the subscribing
     * thread.
     */
    override fun getNewGenre(section: Int?) =
        (section ?: coreStore.cacheStore.getSection()).let { realSection ->
            Flowable.create(FlowableOnSubscribe<NewGenreListModel> { emitter ->
                val cache = coreStore.cacheStore
                val lang: String = cache.getLanguage()
                // For example, lang en and section 3 give en:newGenre:3 for the data and
                // en:en:newGenre:3:time for the timestamp, because the time key wraps the full
                // key.
                val key = "$lang:newGenre:$realSection"
                val jsonStr: String = cache.getString(key, "")
                val outNewGenre: NewGenreListModel? = if (jsonStr.isBlank()) {
                    null
                } else {
                    NewGenreListModelJsonAdapter(cache.client.moshi()).fromJson(jsonStr)
                }
                // 获取缓存时间
                val outNewGenreCacheTime: Long = cache.getLong("$lang:$key:time")
                // 1.有缓存 → 调用 onNext 返回缓存数据
                if (outNewGenre != null) {
                    emitter.onNext(outNewGenre)
                }
                // Data saved at T counts as fresh while T + 86,400,000 ms is at or after now, and
                // only when a cached list exists.
                if (TimeUnit.DAYS.toMillis(1L) + outNewGenreCacheTime >= System.currentTimeMillis() && outNewGenre != null) {
                    emitter.onComplete()
                } else {
                    // 2.缓存过期/无缓存 → 请求网络
                    emitter.setDisposable(coreStore.networkStore.api.getTagGroupList(realSection)
                        .compose(SingleErrorResolver())
                        .doOnSuccess { newGenre ->
                            cache.putString(key, NewGenreListModelJsonAdapter(cache.client.moshi()).toJson(newGenre))
                            cache.putLong(System.currentTimeMillis(), "$lang:$key:time")
                            emitter.onNext(newGenre)
                            emitter.onComplete()
                        }
                        .doOnError { throwable ->
                            if (outNewGenre == null) {
                                // Errors reach the subscriber only when no cached list was
                                // emitted.
                                emitter.onError(throwable)
                            }
                        }
                        .subscribe())
                }
            }, BackpressureStrategy.BUFFER)
                .map(RecommendDataRepositoryGetNewGenre2)
        }

    /**
     * Plain network fetch with no cache reads or writes.
     */
    override fun getRecommend(
        appPage: String,
        section: Int?,
        page: Int?
    ) = coreStore.networkStore.api.getRecommend(appPage, section ?: coreStore.cacheStore.getSection(), page)
        .compose(SingleErrorResolver())
        .map(RecommendDataRepositoryGetRecommend1)

    /**
     * Uses the fixed page name book_end; the identity map passes the value through unchanged
     * before error handling.
     */
    override fun getEndPageBooks(
        bookId: Int,
        targetSectionId: Int,
        sectionId: Int?,
        page: Int?
    ) = coreStore.networkStore.api.getRecommendWithContent("book_end", bookId, targetSectionId, sectionId, page)
        .map { it }
        .compose(SingleErrorResolver())
        .map(RecommendDataRepositoryGetEndPageBooks2)

    /**
     * Passes sectionId as given, with no fallback to the cached section.
     */
    override fun getBookHotList(
        bookSectionId: Int,
        sectionId: Int?
    ) = coreStore.networkStore.api.getHotBooks(bookSectionId, sectionId)
        .compose(SingleErrorResolver())
        .map(RecommendDataRepositoryGetBookHotList1)

    /**
     * Reads the cached section once, requests the init_bookshelf recommendations and adds every
     * returned book to the default library, one at a time.
     */
    fun initBookLibrary(): Completable {
        val finalSecType: Int = coreStore.cacheStore.getSection()
        // A null or empty data list is filtered out, so the Completable finishes without adding
        // anything. Each addition blocks with blockingAwait on the thread running the chain, and a
        // failure stops the loop and becomes the Completable's error.
        return coreStore.networkStore.api.getRecommend("init_bookshelf", finalSecType, null)
            .filter { !it.data.isNullOrEmpty() }
            .map { it.data.orEmpty() }
            .flatMapSingleElement { books -> Single.just(books) }
            .doOnSuccess { books -> books.forEach { BookShelfDataRepository(coreStore).addToDefaultLibrary(it.id).blockingAwait() } }
            .ignoreElement()
    }
}
