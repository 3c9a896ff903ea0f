// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk), which has no
// SDK key and no ad server here: takes the served MaxRewardedAd's place. One rewarded ad per ad
// unit; it loads at once and reports loaded; shown, it reports displayed, then the reward, then
// hidden, and is used up until loaded again. It shows nothing of its own and calls no server.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StandInAds;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAdListener listener;
    private MaxAd loaded;

    /** As the SDK does, one instance per ad unit. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd();
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            loaded = new StandInAds.Ad();
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public void showAd() {
        MaxAd ad = loaded;
        MaxRewardedAdListener shownTo = listener;
        if (shownTo == null) return;
        if (ad == null) {
            StandInAds.post(() -> shownTo.onAdDisplayFailed(new StandInAds.Ad(),
                    new StandInAds.Error(-24, "The ad is not ready")));
            return;
        }
        loaded = null;
        StandInAds.post(() -> {
            shownTo.onAdDisplayed(ad);
            shownTo.onRewardedVideoStarted(ad);
        });
        StandInAds.post(() -> {
            shownTo.onRewardedVideoCompleted(ad);
            shownTo.onUserRewarded(ad, new StandInAds.Reward());
        });
        StandInAds.post(() -> shownTo.onAdHidden(ad));
    }
}
