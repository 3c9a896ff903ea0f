/*
 * Keeps one in-memory cache of AppLovin MAX ads for each page, covering banner, interstitial,
 * native and rewarded formats, driven by ad configs streamed from a repository.
 * observeAdConfigsChange must run first: it sets the lateinit context and subscribes to the config
 * flow. Each config emission rebuilds pageAdUnits and adConfigs, then calls loadAd for every
 * config whose interval and quota allow it. loadAd picks the format from the page key, stores a
 * CachedAd under the key page + adUnitId in adItemsByKey and publishes (page, state) pairs on
 * loadStateSubject. consumeAdByPage2 hands out a ready entry and starts a reload once that page's
 * list is empty.
 */
package group.deny.ad.maxad

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.FrameLayout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

import group.deny.ad.manager.MaxAdManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.subscribers.LambdaSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.AdConfig

/**
 * Lifecycle observer whose callbacks are empty except onDestroy, which drops both listeners.
 */
class AdManager private constructor() : DefaultLifecycleObserver {

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Process-wide singleton; the constructor is private, so this lazy value is the only way
         * to get an instance, and SYNCHRONIZED makes concurrent first reads build just one.
         */
        val instance: AdManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdManager()
        }

    }


    /**
     * Assigned only inside observeAdConfigsChange; a banner or native load before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Interstitial and rewarded loads need this; while it is null they return without emitting any
     * state.
     */
    var activity: Activity? = null
    var adListener: AdCallback? = null
    var loadListener: AdActionListener? = null
    var configSubscription: LambdaSubscriber<*>? = null
    val disposables = CompositeDisposable()


    /**
     * pageKey -> adUnitId
     */
    val pageAdUnits = linkedMapOf<String, String>()

    /**
     * cacheKey -> cached ad list
     */
    val adItemsByKey = linkedMapOf<String, MutableList<CachedAd>>()


    var adConfigList: List<AdConfig> = emptyList()
    val adConfigs: MutableMap<String, AdConfig> by lazy {
        linkedMapOf<String, AdConfig>()
    }


    val readyState = MutableLiveData<Boolean>()

    /**
     * One subject is shared by every page and replays only the latest pair, so a new subscriber
     * may see another page's event and must filter on the pair's first value.
     */
    val loadStateSubject =
        io.reactivex.subjects.BehaviorSubject.create<Pair<String, LoadingState>>()


    fun observeAdConfigsChange(context: Context) {
        // The guard makes the first call the only one that subscribes; later calls, even with a
        // different context, do nothing.
        if (!::context.isInitialized) {
            this.context = context
            configSubscription?.let { disposables.remove(it) }
            // The cast relies on subscribe() returning a LambdaSubscriber, which is then tracked
            // in disposables.
            configSubscription = MaxAdManager.adsRepository
                .getAllConfigFlow()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { configs ->
                    adConfigList = configs
                    pageAdUnits.clear()
                    adConfigs.clear()
                    // Posted on every emission, including an empty config list.
                    readyState.postValue(true)
                    if (configs.isNotEmpty()) {
                        // With duplicate page values, putAll keeps the later config for that page.
                        pageAdUnits.putAll(configs.map { it.page to it.id })
                        adConfigs.putAll(configs.map { it.page to it })
                        configs.forEach { config ->
                            val isAdActive =
                                if (config.interval > 0) {
                                    // The interval is in seconds. For example, interval 30 with
                                    // lastShowTime 20 s ago gives 20000 < 30000, so the page is
                                    // skipped this round.
                                    val adTime = System.currentTimeMillis() - config.lastShowTime
                                    // The quota test is a not-equal check. totalNum 5 with showNum
                                    // 5 gives 0, so the page is inactive; any other difference
                                    // passes.
                                    adTime >= config.interval * 1000L && config.totalNum - config.showNum != 0
                                } else {
                                    config.totalNum - config.showNum != 0
                                }
                            if (isAdActive) {
                                loadAd(config.page, config.id)
                            }
                        }
                    }
                    pageAdUnits.toString()
                }
                .subscribe() as LambdaSubscriber<*>
            configSubscription?.let { disposables.add(it) }
        }
    }


    fun loadAd(page: String, adUnitId: String) {

        when (page) {

            /* 横幅广告 */
            "bookshelf_banner",
            "welfare_banner",
            "mine_banner",
            "home_banner",
            "reader_bottom",
            "search_banner",
            "genres_banner",
            "ranking_banner" -> {
                // Cache keys are page and ad unit id joined as one string, so one page can hold
                // separate lists for different units.
                val items =
                    adItemsByKey.getOrPut(page + adUnitId) { mutableListOf() }
                items.removeAll { it.isExpired }
                items.size
                // Expired entries are dropped first, so a new banner loads only when no live entry
                // remains for this key.
                if (items.size < 1) {
                    val state = LoadingState.LOADING
                    loadStateSubject.onNext(page to state)

                    // The cache entry is added before the load starts, which stops a second loadAd
                    // call from starting a duplicate request; the listener receives both the entry
                    // and the MaxAdView.
                    val bannerView = MaxAdCustomView(context)
                    val bannerCache =
                        CachedAd.CustomViewAd(adUnitId, bannerView)
                    items.add(bannerCache)
                    bannerCache.setState(state)
                    val adView = MaxAdView(adUnitId, context)
                    adView.setListener(
                        BannerAdListener(
                            bannerCache,
                            adView,
                            this,
                            page
                        )
                    )
                    adView.setExtraParameter(
                        "allow_pause_auto_refresh_immediately",
                        "true"
                    )
                    // Auto refresh is stopped, so each loadAd call yields one banner load; the
                    // extra parameter above lets that pause happen at once.
                    adView.stopAutoRefresh()
                    // Converts 50 dp to pixels with the system display metrics. At density 2.75
                    // this gives 137.5, which toInt truncates to 137.
                    val height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        50f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    adView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        height
                    )
                    adView.loadAd()
                    adItemsByKey.toString()
                }
            }

            /* 插屏 */
            "plug_screen" -> {
                val currentActivity = activity ?: return
                val items =
                    adItemsByKey.getOrPut(page + adUnitId) { mutableListOf() }

                items.removeAll { it.isExpired }
                items.size
                // DEFAULT_INDEX is 0, so any live cached interstitial blocks a new load.
                if (items.size > DEFAULT_INDEX) return
                loadStateSubject.onNext(page to LoadingState.LOADING)

                val interstitialCache =
                    CachedAd.InterstitialAd(adUnitId)
                items.add(interstitialCache)
                val adIns2 =
                    MaxInterstitialAd(adUnitId, currentActivity)
                val ready1 = adIns2.isReady
                val listener2 =
                    InterstitialAdListener(
                        adUnitId,
                        page,
                        adIns2,
                        interstitialCache,
                        this
                    )
                adIns2.setExtraParameter(
                    "allow_pause_auto_refresh_immediately",
                    "true"
                )
                adIns2.setListener(listener2)
                adIns2.loadAd()

            }

            /* 原生广告 */
            "reader_fullscreen_native",
            "detail" -> {
                // Native ads follow the same one-live-entry-per-key rule as banners, using the
                // application context rather than an activity.
                val items =
                    adItemsByKey.getOrPut(page + adUnitId) { mutableListOf() }
                items.removeAll { it.isExpired }
                items.size
                val exist = items.size
                if (exist >= 1) return
                loadStateSubject.onNext(page to LoadingState.LOADING)

                val nativeLoader =
                    MaxNativeAdLoader(adUnitId, context)
                val nativeCache =
                    CachedAd.NativeAd(adUnitId, nativeLoader)
                items.add(nativeCache)
                nativeLoader.setNativeAdListener(
                    NativeAdLoadListener(
                        page,
                        nativeCache,
                        this
                    )
                )
                nativeLoader.loadAd()
            }

            /*
            * 激励广告
            * */
            "reader_end",
            "welfare_task",
            "reader_gift",
            "welfare",
            "check_in" -> {
                loadRewardedAd(adUnitId, page)
            }

            else -> {
                // For pages not listed above, the first config for that page with type 2 is loaded
                // as a rewarded ad, using that config's id instead of the adUnitId argument.
                adConfigList.firstOrNull {
                    page == it.page && it.type == 2
                }?.let {
                    // 加载激励广告
                    loadRewardedAd(it.id, it.page)
                }
            }
        }
    }

    /**
     * Returns the most recently added ready entry, or null. With consume true, that entry is
     * removed unless it is rewarded; rewarded entries stay cached because their MaxRewardedAd
     * reloads itself after being hidden. A page with no unit id emits FAILED.
     */
    fun consumeAdByPage2(page: String, consume: Boolean): CachedAd? {
        val adUnitId = pageAdUnits[page]
        if (adUnitId.isNullOrEmpty()) {
            loadStateSubject.onNext(page to LoadingState.FAILED)
            return null
        }

        val cacheKey = page + adUnitId
        // A missing list is replaced by a throwaway empty list, which leads to loadAd below;
        // loadAd then creates the stored list through getOrPut.
        val items = adItemsByKey[cacheKey] ?: mutableListOf<CachedAd>()

        items.removeAll { it.isExpired }
        val readyAd = items.lastOrNull { it.isReady }

        if (consume && readyAd != null && readyAd !is CachedAd.RewardedAd) {
            items.remove(readyAd)
        }

        // A reload starts only when nothing is left for the key. A page holding one unready entry
        // therefore returns null and does not start a new load.
        if (items.isEmpty()) {
            loadAd(page, adUnitId)
        }
        return readyAd

    }

    fun getAdConfig(page: String): AdConfig? {
        return adConfigs[page]
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    /**
     * Only the listeners are cleared; activity, caches and the config subscription stay in place.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        adListener = null
        loadListener = null

    }

    /**
     * Keeps at most one rewarded entry per key. Every state change is sent to all pages mapped to
     * this ad unit id, so pages that share a unit see the same events.
     */
    fun loadRewardedAd(adUnitId: String, page: String) {
        val currentActivity = activity ?: return
        val exists =
            adItemsByKey.getOrPut(page + adUnitId) { mutableListOf() }
                .apply { removeAll { it.isExpired } }

        exists.toString()
        // A cached entry returns early and reports LOADED for all pages sharing the unit, whatever
        // that entry's own state is.
        if (exists.size > DEFAULT_INDEX) {
            pageAdUnits.filterValues { it == adUnitId }
                .keys.forEach { pageKey ->
                    loadStateSubject.onNext(pageKey to LoadingState.LOADED)
                }
            return
        }

        val rewardedCache =
            CachedAd.RewardedAd(adUnitId)
        exists.add(rewardedCache)

        pageAdUnits.filterValues { it == adUnitId }
            .keys.forEach { pageKey ->
                loadStateSubject.onNext(pageKey to LoadingState.LOADING)
            }
        val rewardedAd =
            MaxRewardedAd.getInstance(adUnitId, currentActivity)
        rewardedCache.rewardedAd = rewardedAd
        val ready = rewardedAd.isReady
        rewardedAd.hashCode()
        rewardedAd.setListener(object : MaxRewardedAdListener {

            override fun onUserRewarded(
                ad: MaxAd,
                reward: MaxReward
            ) {
                adListener?.onAdRewarded()
            }

            override fun onAdLoaded(ad: MaxAd) {
                rewardedCache.setState(LoadingState.LOADED)
                pageAdUnits.filterValues { it == adUnitId }
                    .keys.forEach { pageKey ->
                        loadStateSubject.onNext(
                            pageKey to LoadingState.LOADED
                        )
                    }
            }

            override fun onAdDisplayed(ad: MaxAd) {

            }

            // Reloading the same instance keeps the cached RewardedAd entry usable for the next
            // display.
            override fun onAdHidden(ad: MaxAd) {
                adListener?.onAdDismissed()
                rewardedAd.loadAd()
            }

            override fun onAdClicked(ad: MaxAd) {

            }

            override fun onAdLoadFailed(
                failedAdUnitId: String,
                error: MaxError
            ) {
                rewardedCache.setState(LoadingState.FAILED)
                pageAdUnits.filterValues { it == adUnitId }
                    .keys.forEach { pageKey ->
                        loadStateSubject.onNext(
                            pageKey to LoadingState.FAILED
                        )
                    }
            }

            // A display failure reports through adListener's onAdLoaded callback and then reloads
            // the same instance.
            override fun onAdDisplayFailed(
                ad: MaxAd,
                error: MaxError
            ) {
                error.toString()
                adListener?.onAdLoaded()
                rewardedAd.loadAd()
            }

            override fun onRewardedVideoStarted(ad: MaxAd) {

            }

            override fun onRewardedVideoCompleted(ad: MaxAd) {

            }
        })
        // The load starts only after the listener is attached, so load callbacks reach this
        // listener.
        rewardedAd.loadAd()

    }


}
