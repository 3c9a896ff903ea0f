/*
 * Holds one AppLovin MAX ad, whether still loading or loaded, together with its loading state and
 * the elapsedRealtime at which the holder was created, and works out readiness and expiry from
 * both. Each subclass wraps one ad format. Interstitial and rewarded holders ask the SDK object's
 * isReady, while custom-view and native holders rely on the state that load listeners write
 * through setState. An ad counts as fresh for 50 minutes after its holder is created.
 */
package group.deny.ad.maxad

import android.os.SystemClock
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import java.util.concurrent.TimeUnit

sealed class CachedAd(private var state: LoadingState, private val loadTime: Long) {
    val isReady: Boolean
        get() {
            return when (this) {
                is InterstitialAd -> {
                    interstitialAd?.isReady
                    interstitialAd.toString()
                    val isExpired =
                        SystemClock.elapsedRealtime() - loadTime <= TimeUnit.MINUTES.toMillis(50)
                    isExpired && interstitialAd?.isReady == true
                }
                is RewardedAd -> {
                    val isExpired =
                        SystemClock.elapsedRealtime() - loadTime <= TimeUnit.MINUTES.toMillis(50)
                    isExpired && rewardedAd?.isReady == true
                }
                is CustomViewAd -> {
                    val isExpired =
                        (SystemClock.elapsedRealtime() - loadTime <= TimeUnit.MINUTES.toMillis(50)
                                && state == LoadingState.LOADED)
                    isExpired
                }
                is NativeAd -> {
                    val isExpired =
                        (SystemClock.elapsedRealtime() - loadTime <= TimeUnit.MINUTES.toMillis(50)
                                && state == LoadingState.LOADED)
                    isExpired
                }
            }
        }
    val isExpired: Boolean
        get() {
            if (this is RewardedAd) {
                if (SystemClock.elapsedRealtime() - loadTime > TimeUnit.MINUTES.toMillis(50)) {
                    return true
                }
                // The null check runs first, so the non-null assertion on isReady is only reached
                // once the ad object exists.
                if (rewardedAd == null || !rewardedAd?.isReady!!) {
                    return true
                }
            } else if (this is CustomViewAd) {
                if (SystemClock.elapsedRealtime() - loadTime > TimeUnit.MINUTES.toMillis(50)) {
                    return true
                }
                if (state == LoadingState.FAILED) {
                    return true
                }
            } else if (this is NativeAd) {
                if (SystemClock.elapsedRealtime() - loadTime > TimeUnit.MINUTES.toMillis(50)) {
                    return true
                }
                if (state == LoadingState.FAILED) {
                    return true
                }
            } else if (this is InterstitialAd) {
                if (SystemClock.elapsedRealtime() - loadTime > TimeUnit.MINUTES.toMillis(50)) {
                    return true
                }
                if (interstitialAd == null || !interstitialAd?.isReady!!) {
                    return true
                }
            }
            return false
        }

    fun setState(state: LoadingState) {
        this.state = state
    }

    class RewardedAd(adUnitId: String) :
        CachedAd(LoadingState.LOADING, SystemClock.elapsedRealtime()) {
        var rewardedAd: MaxRewardedAd? = null
    }

    class CustomViewAd(adUnitId: String, val customView: MaxAdCustomView) :
        CachedAd(LoadingState.LOADING, SystemClock.elapsedRealtime())

    class InterstitialAd(adUnitId: String) :
        CachedAd(LoadingState.LOADING, SystemClock.elapsedRealtime()) {
        var interstitialAd: MaxInterstitialAd? = null
    }

    class NativeAd(id: String, val nativeAdLoader: MaxNativeAdLoader?) : CachedAd(LoadingState.LOADING, SystemClock.elapsedRealtime()) {
        var nativeAd: MaxAd? = null
    }
}
