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

public class MaxRewardedAd extends StandInAds.FullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    /** As the SDK does, one instance per ad unit. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd();
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    @Override
    protected void reportShown(MaxRewardedAdListener shownTo, MaxAd ad) {
        StandInAds.post(() -> shownTo.onRewardedVideoStarted(ad));
        StandInAds.post(() -> {
            shownTo.onRewardedVideoCompleted(ad);
            shownTo.onUserRewarded(ad, new StandInAds.Reward());
        });
    }
}
