// Part of the plain stand-in for the AppLovin MAX ad SDK (com.applovin:applovin-sdk): takes the
// served MaxNativeAdView's place. The view of a native ad: the app's layout that the binder names,
// inflated into this view.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }
}
