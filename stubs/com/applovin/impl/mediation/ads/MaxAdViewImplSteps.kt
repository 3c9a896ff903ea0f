// Stand-in for an R8-merged static step of AppLovin's MaxAdViewImpl (named i in the app), which the app's
// dispatcher app.runnable.DispatchRunnable (kind 8) runs; in the served SDK (11.5.3) i is a package-private
// accessor that no outside code can call. What the app's step did cannot be named from the app, so it does
// nothing (a plain ad-SDK stand-in).
package com.applovin.impl.mediation.ads

object MaxAdViewImplSteps {
    @JvmStatic
    fun i(adView: MaxAdViewImpl) {
    }
}
