// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk), which has no
// SDK key and no ad server here: takes the served MaxInterstitialAd's place. It loads at once and
// reports loaded; shown, it reports displayed, then hidden, and is used up until loaded again. It
// shows nothing of its own and calls no server.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.StandInAds;

public class MaxInterstitialAd {
    private MaxAdListener listener;
    private MaxAd loaded;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Settings for the ad server, which the stand-in has not. */
    public void setExtraParameter(String key, String value) {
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
        MaxAdListener shownTo = listener;
        if (shownTo == null) return;
        if (ad == null) {
            StandInAds.post(() -> shownTo.onAdDisplayFailed(new StandInAds.Ad(),
                    new StandInAds.Error(-24, "The ad is not ready")));
            return;
        }
        loaded = null;
        StandInAds.post(() -> shownTo.onAdDisplayed(ad));
        StandInAds.post(() -> shownTo.onAdHidden(ad));
    }
}
