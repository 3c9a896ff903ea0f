/*
 * Passes a MaxAdView's load result to a cached custom-view ad. On success, the ad view is stored
 * on the callback's container and made its only child. On either outcome, the new state is set on
 * the callback and published with the placement on the manager's load-state subject. All other
 * events are ignored.
 */
package group.deny.ad.maxad

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import kotlin.Pair

/**
 * Banner广告监听器
 */
internal class BannerAdListener(
    private val callback: CachedAd.CustomViewAd,
    private val adView: MaxAdView,
    private val manager: AdManager,
    private val placement: String
) : MaxAdViewAdListener {

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdLoadFailed(unitId: String, error: MaxError) {
        val state = LoadingState.FAILED
        callback.setState(state)
        manager.loadStateSubject.onNext(Pair(placement, state))
    }

    override fun onAdLoaded(ad: MaxAd) {
        callback.customView.adView = adView
        // Clearing first leaves the container holding only this ad view.
        callback.customView.removeAllViews()
        callback.customView.addView(adView)
        val state = LoadingState.LOADED
        callback.setState(state)
        manager.loadStateSubject.onNext(Pair(placement, state))
    }
}
