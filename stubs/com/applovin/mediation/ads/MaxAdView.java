// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk), which has no
// SDK key and no ad server here: takes the served MaxAdView's place. A banner's view: it loads at
// once and reports loaded, and stays empty (it shows nothing of its own and calls no server).
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInAds;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Settings for the ad server, which the stand-in has not. */
    public void setExtraParameter(String key, String value) {
    }

    /** The stand-in loads a banner only when asked, so there is no refresh to stop. */
    public void stopAutoRefresh() {
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (listener != null) listener.onAdLoaded(new StandInAds.Ad());
        });
    }
}
