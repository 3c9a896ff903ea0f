/*
 * Tracks one MaxInterstitialAd's load cycle for a cached interstitial entry and publishes LOADED
 * or FAILED, with the unit id, on the manager's load-state subject. A failed load also dismisses
 * the manager's optional load listener.
 */
package group.deny.ad.maxad

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlin.Pair

/**
 * 插屏广告监听器
 */
internal class InterstitialAdListener(
    key: String,
    private val unitId: String,
    private val interstitialAd: MaxInterstitialAd,
    private val callback: CachedAd.InterstitialAd,
    private val manager: AdManager
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        interstitialAd.isReady
        callback.interstitialAd = interstitialAd
        val state = LoadingState.LOADED
        callback.setState(state)
        manager.loadStateSubject.onNext(Pair(unitId, state))
    }

    override fun onAdLoadFailed(ad: String, p1: MaxError) {
        manager.loadListener?.onDismiss()
        val state = LoadingState.FAILED
        callback.setState(state)
        manager.loadStateSubject.onNext(Pair(unitId, state))
    }

    /**
     * A failed display accepts the load listener and starts a fresh load.
     */
    override fun onAdDisplayFailed(ad: MaxAd, p1: MaxError) {
        manager.loadListener?.onAccept()
        interstitialAd.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    /**
     * Reloading after the ad is hidden keeps the next one ready.
     */
    override fun onAdHidden(ad: MaxAd) {
        interstitialAd.loadAd()
    }
}
