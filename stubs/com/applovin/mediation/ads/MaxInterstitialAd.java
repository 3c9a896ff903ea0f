// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk), which has no
// SDK key and no ad server here: takes the served MaxInterstitialAd's place. It loads at once and
// reports loaded; shown, it reports displayed, then hidden, and is used up until loaded again. It
// shows nothing of its own and calls no server.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.StandInAds;

public class MaxInterstitialAd extends StandInAds.FullscreenAd<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    /** Settings for the ad server, which the stand-in has not. */
    public void setExtraParameter(String key, String value) {
    }
}
