/*
 * Passes MAX native ad load results for one placement into its NativeAd holder, then announces the
 * new state on the manager's loadStateSubject, keyed by placement.
 */
package group.deny.ad.maxad

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeAdLoadListener(
    private val placementKey: String,
    private val holder: CachedAd.NativeAd,
    private val manager: AdManager
) : MaxNativeAdListener() {
    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        super.onNativeAdLoadFailed(adUnitId, error)
        holder.setState(LoadingState.FAILED)
        manager.loadStateSubject.onNext(Pair(placementKey, LoadingState.FAILED))
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        super.onNativeAdLoaded(nativeAdView, ad)
        holder.setState(LoadingState.LOADED)
        // The state and the ad are both stored before the event is emitted, so subscribers see a
        // complete holder.
        holder.nativeAd = ad
        manager.loadStateSubject.onNext(Pair(placementKey, LoadingState.LOADED))
    }
}
