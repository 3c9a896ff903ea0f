/*
 * Serves bookstore and recommendation data by calling the network API in coreStore.networkStore
 * and, for several lists, keeping a JSON copy in coreStore.cacheStore. The Single methods pass
 * each request through ResolvedErrors.resolving and map network models to app models. Each
 * Flowable method reads a cached list and its saved fetch time under keys built from the section
 * and, depending on the method, language, user and channel. It then uses forceRemote and the cache
 * age to decide whether to call the network, and on success writes both the JSON and the fetch
 * time back. The keyword and feed flows emit at most one list, either fresh cache or the network
 * result, while the store recommend, banner and navigation flows emit the cache first and may
 * follow it with a second, network list.
 */
package com.elritix.data

import com.elritix.common.transform.ResolvedErrors
import com.squareup.moshi.Types
import com.elritix.data.network.model.BannerModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.DiscoverChannelListModelJsonAdapter
import com.elritix.data.network.model.StoreNavigationModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.mapper.toBook
import app.mapper.toDiscoverChannelList
import app.mapper.toStoreRecommend
import app.mapper.toSubRecommend
import app.model.Banner
import app.model.Book
import app.model.DiscoverChannelList
import app.model.StoreNavigation
import app.model.StoreRecommend
import app.model.SubRecommend
import app.model.UpdateBookList
import app.service.RecommendApi
import java.util.concurrent.TimeUnit

class StoreDataRepository(val coreStore: CoreStore) : RecommendApi {

    /**
     * Five minutes, 300000 ms. The keyword and feed flows serve cached data only while its age is
     * below this value. getStoreRecommend refetches once the age exceeds it.
     */
    val cacheTtl = TimeUnit.MINUTES.toMillis(5)

    /**
     * Zero milliseconds, used by the banner and navigation flows. Any cached entry whose saved
     * time is at least one millisecond old counts as stale, so those flows follow their cached
     * emission with a network request on nearly every call.
     */
    val refreshDelay = TimeUnit.SECONDS.toMillis(0)

    override fun getRecommendBooks(
        channelId: Int,
        section: Int?
    ): Single<SubRecommend> {
        // When no section is given, the one saved in cacheStore is used. Every other
        // section-taking method here applies the same rule.
        val sectionValue = section ?: coreStore.cacheStore.getSection()
        // The whole SubRecommendModel is converted with toSubRecommend. getRecommendByKeyword
        // calls a different endpoint but keeps only the model's recommends list.
        return ResolvedErrors.resolving(
            coreStore.networkStore
                .api
                .getItemRecommend(channelId, sectionValue)
        )
            .map {
                it.toSubRecommend()
            }
    }

    override fun getRecommendByTag(
        id: Int,
        section: Int?,
        channelId: String,
        limit: Int?
    ): Single<List<Book>> {
        val sectionValue = section ?: coreStore.cacheStore.getSection()
        // When the caller gives no limit, 12 items are requested. getRecommendPage uses the
        // same default.
        val limitValue = limit ?: 12
        // Each book model in the returned list is converted on its own with toBook. An empty
        // response maps to an empty list.
        return ResolvedErrors.resolving(
            coreStore.networkStore
                .api
                .getGuessYouLikeBooks(sectionValue, id, limitValue, channelId)
        )
            .map { list -> list.map { it.toBook() } }
    }

    override fun getRecommendByKeyword(
        channelId: String,
        section: Int?,
        forceRemote: Boolean
    ): Flowable<List<StoreRecommend>> =
        Flowable.create<List<StoreRecommendModel>>({ emitter ->
            val sect = section ?: coreStore.cacheStore.getSection()
            // For language "en", section 1, channel "5" and user 42, the data key is
            // "en:exclusive_recommend_1_5_42" and the time key is
            // "en:exclusive_recommend_time1_5_42". Data is therefore cached separately per
            // language, section, channel and user.
            val userId = coreStore.userId.toString()
            val language = coreStore.cacheStore.getLanguage()
            val cacheTime = coreStore.cacheStore.getLong("$language:exclusive_recommend_time$sect" + "_$channelId" + "_$userId")
            // A blank stored string means nothing is cached, and recommend stays null. Otherwise
            // the JSON is parsed back into the model list with a Moshi List adapter, the same
            // adapter type used when writing it.
            val recommend: List<StoreRecommendModel>? =
                coreStore.cacheStore.getString("$language:exclusive_recommend_$sect" + "_$channelId" + "_$userId", "")
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        coreStore.cacheStore.client.moshi()
                            .adapter<List<StoreRecommendModel>>(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java))
                            .fromJson(it)
                    }
            // Cached data is served as long as it is fresh and no refresh was requested
            if (!forceRemote && !recommend.isNullOrEmpty() && System.currentTimeMillis() - cacheTime < cacheTtl) {
                // For example, if data cached at time t is read at t plus 4 minutes, the age is
                // 240000, which is below 300000, so the cached list is the only emission. At t
                // plus 6 minutes the else branch fetches instead.
                emitter.onNext(recommend)
                emitter.onComplete()
            } else {
                // setDisposable ties the network subscription to this emitter, so cancelling the
                // Flowable downstream also disposes the pending request.
                emitter.setDisposable(ResolvedErrors.resolving(
                    coreStore.networkStore
                        .api
                        .getChannelRecommend(channelId, sect)
                )
                    .subscribe({ model: SubRecommendModel ->
                        val cacheStore = coreStore.cacheStore
                        // The user id and language are read again when the response arrives rather
                        // than reused from before the request. The section and channel are still
                        // the values captured earlier.
                        val currentTime = System.currentTimeMillis()
                        val currentUserId = coreStore.userId.toString()
                        val currentLanguage = cacheStore.getLanguage()
                        val json = cacheStore.client.moshi()
                            .adapter<List<StoreRecommendModel>>(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java))
                            .toJson(model.recommends)
                        // The time and the data are written as a pair under matching keys. The
                        // freshness check reads the time only together with a non-empty cached
                        // list.
                        cacheStore.putLong(currentTime, "$currentLanguage:exclusive_recommend_time$sect" + "_$channelId" + "_$currentUserId")
                        cacheStore.putString("$currentLanguage:exclusive_recommend_$sect" + "_$channelId" + "_$currentUserId", json)
                        emitter.onNext(model.recommends)
                        emitter.onComplete()
                    }, { e ->
                        if (recommend.isNullOrEmpty() && forceRemote) {
                            emitter.onError(e)
                        } else {
                            if (recommend != null) {
                                emitter.onNext(recommend)
                            }
                            emitter.onComplete()
                        }
                    }))
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { list ->
                list.map {
                    // Books of "tj" sections are shuffled on every load
                    if (it.showType == "tj") {
                        (it.withBooks(it.books.toMutableList().apply { shuffle() })).toStoreRecommend()
                    } else
                        it.toStoreRecommend()
                }
            }

    /**
     * This method calls the same getChannelRecommend endpoint as getRecommendByKeyword, but it
     * never reads or writes the cache.
     */
    override fun getRecommendByAuthor(
        channelId: String,
        section: Int?
    ): Single<SubRecommend> {
        val sectionValue = section ?: coreStore.cacheStore.getSection()
        return ResolvedErrors.resolving(
            coreStore.networkStore.api
                .getChannelRecommend(channelId, sectionValue)
        )
            .map {
                it.toSubRecommend()
            }
    }

    override fun getRecommendFeed(
        section: Int?,
        forceRemote: Boolean,
        cache: Int
    ): Flowable<List<StoreRecommend>> =
        Flowable.create<List<StoreRecommendModel>>({ emitter ->
            val sect = section ?: coreStore.cacheStore.getSection()
            val userId = coreStore.userId.toString()
            val language = coreStore.cacheStore.getLanguage()
            // The keys here have no channel part. For language "en", section 2 and user 42, the
            // time key is "en:store_recommend_new_type_time2_42" and the data key is
            // "en:store_recommend_new_type2_42".
            val cacheTime = coreStore.cacheStore.getLong("$language:store_recommend_new_type_time$sect" + "_$userId")
            val recommend: List<StoreRecommendModel>? =
                coreStore.cacheStore.getString("$language:store_recommend_new_type$sect" + "_$userId", "")
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        coreStore.cacheStore.client.moshi()
                            .adapter<List<StoreRecommendModel>>(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java))
                            .fromJson(it)
                    }
            // Cached data is served as long as it is fresh and no refresh was requested
            if (!forceRemote && !recommend.isNullOrEmpty() && System.currentTimeMillis() - cacheTime < cacheTtl) {
                emitter.onNext(recommend)
                emitter.onComplete()
            } else {
                // The cache argument is passed to getRecommendIndex unchanged. It plays no part in
                // the local cache decision.
                emitter.setDisposable(ResolvedErrors.resolving(
                    coreStore.networkStore
                        .api
                        .getRecommendIndex(sect, cache)
                )
                    .subscribe({ list ->
                        val cacheStore = coreStore.cacheStore
                        val currentTime = System.currentTimeMillis()
                        val currentUserId = coreStore.userId.toString()
                        val currentLanguage = cacheStore.getLanguage()
                        val json = cacheStore.client.moshi()
                            .adapter<List<StoreRecommendModel>>(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java))
                            .toJson(list)
                        cacheStore.putLong(currentTime, "$currentLanguage:store_recommend_new_type_time$sect" + "_$currentUserId")
                        cacheStore.putString("$currentLanguage:store_recommend_new_type$sect" + "_$currentUserId", json)
                        emitter.onNext(list)
                        emitter.onComplete()
                    }, { e ->
                        if (recommend.isNullOrEmpty()) {
                            emitter.onError(e)
                        } else {
                            emitter.onNext(recommend)
                            emitter.onComplete()
                        }
                    }))
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { list ->
                list.map {
                    // Books of "tj" sections are shuffled on every load
                    if (it.showType == "tj") {
                        (it.withBooks(it.books.toMutableList().apply { shuffle() })).toStoreRecommend()
                    } else {
                        // The shuffle for "tj" sections works on a copy made by toMutableList. The
                        // parsed model list itself is left in its original order.
                        it.toStoreRecommend()
                    }
                }
            }

    /**
     * The page number and type are forwarded with a fixed page size of 10. The single resulting
     * model becomes one StoreRecommend.
     */
    override fun getRecommendCount(
        page: Int,
        type: Int
    ): Single<StoreRecommend> =
        ResolvedErrors.resolving(
            coreStore.networkStore
                .api
                .getDiscountBooks(page, 10, type)
        )
            .map { it.toStoreRecommend() }

    override fun getRecommendPage(
        id: Int,
        section: Int?,
        channelId: String,
        limit: Int?
    ): Single<UpdateBookList> {
        val sectionValue = section ?: coreStore.cacheStore.getSection()
        // As in getRecommendByTag, a missing limit becomes 12.
        val limitValue = limit ?: 12
        return ResolvedErrors.resolving(
            coreStore.networkStore.api.getUpdateBookList(
                sectionValue,
                id,
                limitValue,
                channelId
            )
        )
            .map {
                // The response title is kept as is, and each entry of its list is converted with
                // toBook.
                UpdateBookList(it.title, it.list.map { b -> b.toBook() })
            }
    }

    /**
     * The cache is read when this method is called, not when the returned Single is subscribed. A
     * Single kept for later still reflects the cache as it was at call time.
     */
    fun getChannelList(forceRemote: Boolean): Single<DiscoverChannelList> {
        val section = coreStore.cacheStore.getSection()
        val language = coreStore.cacheStore.getLanguage()
        // The key joins section and language with no separator, so section 1 and language "en"
        // give "discover_channel_list1en". This entry has no timestamp and no user part.
        val exclusiveCache: DiscoverChannelListModel? =
            coreStore.cacheStore.getString("discover_channel_list$section" + language, "")
                .takeIf { it.isNotBlank() }
                ?.let {
                    DiscoverChannelListModelJsonAdapter(coreStore.cacheStore.client.moshi())
                        .fromJson(it)
                }
        // The cache has no expiry. Once an entry exists, it is reused until a caller passes
        // forceRemote.
        return if (forceRemote || exclusiveCache == null) {
            ResolvedErrors.resolving(
                coreStore.networkStore.api
                    .getChannelList(section)
            )
                .doOnSuccess {
                    coreStore.cacheStore.putString(
                        "discover_channel_list$section" + language,
                        DiscoverChannelListModelJsonAdapter(coreStore.cacheStore.client.moshi()).toJson(it)
                    )
                }
                .map { it.toDiscoverChannelList() }
        } else {
            Single.just(exclusiveCache.toDiscoverChannelList())
        }
    }

    /**
     * The numeric id is sent as a string, together with the cached section. No caller-supplied
     * section is accepted here.
     */
    fun refreshRecommend(id: Int): Single<StoreRecommend> =
        ResolvedErrors.resolving(
            coreStore.networkStore
                .api
                .getMoreRecommend(id.toString(), coreStore.cacheStore.getSection())
        )
            .map { it.toStoreRecommend() }

    /**
     * Emits the cache first, and then the network list when the cache is missing, older than
     * cacheTtl or bypassed, so subscribers may receive two lists. Unlike the keyword and feed
     * flows, no "tj" shuffle is applied.
     */
    fun getStoreRecommend(forceRemote: Boolean): Flowable<List<StoreRecommend>> =
        Flowable.create<List<StoreRecommendModel>>({ emitter ->
            val section = coreStore.cacheStore.getSection()
            val userId = coreStore.userId.toString()
            val language = coreStore.cacheStore.getLanguage()
            val cacheTime = coreStore.cacheStore.getLong("$language:store_recommend_time$section" + "_$userId")
            val recommend: List<StoreRecommendModel>? =
                coreStore.cacheStore.getString("$language:store_recommend$section" + "_$userId", "")
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        coreStore.cacheStore.client.moshi()
                            .adapter<List<StoreRecommendModel>>(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java))
                            .fromJson(it)
                    }
            // Cached data is shown first, the remote copy follows when needed
            if (!recommend.isNullOrEmpty()) {
                emitter.onNext(recommend)
            }
            // With a non-forced call and a cache 2 minutes old, the cached list is emitted and the
            // else branch completes without a request. At 6 minutes the cached list is emitted,
            // then the network list follows.
            if (forceRemote || recommend.isNullOrEmpty() || System.currentTimeMillis() - cacheTime > cacheTtl) {
                emitter.setDisposable(ResolvedErrors.resolving(
                    coreStore.networkStore
                        .api
                        .getRecommendIndex(section, 0)
                )
                    .subscribe({ list ->
                        val cacheStore = coreStore.cacheStore
                        val currentTime = System.currentTimeMillis()
                        val currentUserId = coreStore.userId.toString()
                        val currentLanguage = cacheStore.getLanguage()
                        val json = cacheStore.client.moshi()
                            .adapter<List<StoreRecommendModel>>(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java))
                            .toJson(list)
                        cacheStore.putLong(currentTime, "$currentLanguage:store_recommend_time$section" + "_$currentUserId")
                        cacheStore.putString("$currentLanguage:store_recommend$section" + "_$currentUserId", json)
                        emitter.onNext(list)
                        emitter.onComplete()
                    }, { e ->
                        if (recommend.isNullOrEmpty() && forceRemote) {
                            emitter.onError(e)
                        } else {
                            emitter.onComplete()
                        }
                    }))
            } else {
                emitter.onComplete()
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { list ->
                list.map {
                    it.toStoreRecommend()
                }
            }

    fun getStoreBanner(forceRemote: Boolean, channelId: Int): Flowable<List<Banner>> =
        Flowable.create<List<BannerModel>>({ emitter ->
            val section = coreStore.cacheStore.getSection()
            val userId = coreStore.userId.toString()
            val language = coreStore.cacheStore.getLanguage()
            // The banner keys end with the channel id. For language "en", section 1, user 42 and
            // channel 3, the time key is "en:store_banner_time1_42_3".
            val cacheTime =
                coreStore.cacheStore.getLong("$language:store_banner_time$section" + "_$userId" + "_$channelId")
            val banner: List<BannerModel>? =
                coreStore.cacheStore.getString("$language:store_banner$section" + "_$userId" + "_$channelId", "")
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        coreStore.cacheStore.client.moshi()
                            .adapter<List<BannerModel>>(Types.newParameterizedType(List::class.java, BannerModel::class.java))
                            .fromJson(it)
                    }
            // Cached data is shown first, the remote copy follows when needed
            if (!banner.isNullOrEmpty()) {
                emitter.onNext(banner)
            }
            // Because refreshDelay is zero, any saved time in the past triggers a request, even
            // right after the cached banners were emitted.
            if (forceRemote || banner.isNullOrEmpty() || System.currentTimeMillis() - cacheTime > refreshDelay) {
                emitter.setDisposable(ResolvedErrors.resolving(
                    coreStore.networkStore
                        .api
                        .getStoreBanner(channelId, section)
                )
                    .subscribe({ list ->
                        val cacheStore = coreStore.cacheStore
                        val currentTime = System.currentTimeMillis()
                        val currentUserId = coreStore.userId.toString()
                        val currentLanguage = cacheStore.getLanguage()
                        // Here the fetch time is written before the JSON is built and stored,
                        // which is the reverse of the order in the other flows.
                        cacheStore.putLong(currentTime, "$currentLanguage:store_banner_time$section" + "_$currentUserId" + "_$channelId")
                        val json = cacheStore.client.moshi()
                            .adapter<List<BannerModel>>(Types.newParameterizedType(List::class.java, BannerModel::class.java))
                            .toJson(list)
                        cacheStore.putString("$currentLanguage:store_banner$section" + "_$currentUserId" + "_$channelId", json)
                        emitter.onNext(list)
                        emitter.onComplete()
                    }, { e ->
                        if (banner.isNullOrEmpty() && forceRemote) {
                            emitter.onError(e)
                        } else {
                            // When nothing was cached, an empty list is emitted so a non-forced
                            // subscriber still receives one item before completion. A cached list
                            // that was already emitted is not sent again.
                            if (banner.isNullOrEmpty()) {
                                emitter.onNext(emptyList())
                            }
                            emitter.onComplete()
                        }
                    }))
            } else {
                emitter.onComplete()
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { list ->
                list.map {
                    // Each model field is copied into Banner directly. No mapper function is used
                    // for banners.
                    Banner(it.bannerId, it.cover, it.type, it.bookId, it.url, it.desc, it.popPosition)
                }
            }

    fun getStoreNavigation(forceRemote: Boolean): Flowable<List<StoreNavigation>> {
        // The section is read once, outside the create block, when the method is called. The same
        // value builds the cache keys and is stored in every mapped StoreNavigation.
        val section = coreStore.cacheStore.getSection()
        return Flowable.create<List<StoreNavigationModel>>({ emitter ->
            val userId = coreStore.userId.toString()
            // These keys hold only the section and user, with no language part, so one cached
            // navigation list is shared across languages.
            val cacheTime = coreStore.cacheStore.getLong("store_navigation_time$section" + "_$userId")
            val navigation: List<StoreNavigationModel>? =
                coreStore.cacheStore.getString("store_navigation$section" + "_$userId", "")
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        coreStore.cacheStore.client.moshi()
                            .adapter<List<StoreNavigationModel>>(Types.newParameterizedType(List::class.java, StoreNavigationModel::class.java))
                            .fromJson(it)
                    }
            // Cached data is shown first, the remote copy follows when needed
            if (!navigation.isNullOrEmpty()) {
                emitter.onNext(navigation)
            }
            if (forceRemote || navigation.isNullOrEmpty() || System.currentTimeMillis() - cacheTime > refreshDelay) {
                // The navigation list comes from the recommend index response, with the
                // navigations of all returned blocks flattened into a single list in block order.
                emitter.setDisposable(ResolvedErrors.resolving(
                    coreStore.networkStore
                        .api
                        .getRecommendIndex(section, 0)
                        .map { blocks -> blocks.flatMap { it.navigations } }
                )
                    .subscribe({ list ->
                        val cacheStore = coreStore.cacheStore
                        val currentTime = System.currentTimeMillis()
                        val currentUserId = coreStore.userId.toString()
                        val json = cacheStore.client.moshi()
                            .adapter<List<StoreNavigationModel>>(Types.newParameterizedType(List::class.java, StoreNavigationModel::class.java))
                            .toJson(list)
                        cacheStore.putLong(currentTime, "store_navigation_time$section" + "_$currentUserId")
                        cacheStore.putString("store_navigation$section" + "_$currentUserId", json)
                        emitter.onNext(list)
                        emitter.onComplete()
                    }, { e ->
                        if (navigation.isNullOrEmpty() && forceRemote) {
                            emitter.onError(e)
                        } else if (navigation.isNullOrEmpty()) {
                            emitter.onNext(emptyList())
                            emitter.onComplete()
                        } else {
                            emitter.onComplete()
                        }
                    }))
            } else {
                emitter.onComplete()
            }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map { list ->
                list.map {
                    // The section set here is the one captured when getStoreNavigation was called,
                    // even if the cached section has changed before the results arrive.
                    StoreNavigation(it.title, it.url, it.icon, it.appLink, section, it.action)
                }
            }
    }

}
