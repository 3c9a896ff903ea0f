// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk), which has no
// SDK key and no ad server here: takes the served MaxNativeAdLoader's place. It loads a native ad at
// once and reports it loaded; rendering leaves the app's ad view as its layout has it (the stand-in
// has no title, text or image of its own) and calls no server.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.StandInAds;

public class MaxNativeAdLoader {
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (listener != null) listener.onNativeAdLoaded(null, new StandInAds.Ad());
        });
    }

    /** True when there is an ad to put in the view. */
    public boolean render(MaxNativeAdView adView, MaxAd ad) {
        return ad != null;
    }

    /** The stand-in's ads hold nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
