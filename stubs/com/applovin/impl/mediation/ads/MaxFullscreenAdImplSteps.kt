// Stand-in for an R8-merged static step of AppLovin's MaxFullscreenAdImpl (named k in the app), which the
// app's dispatcher tasks.TaskRunnable (kind 12) runs; in the served SDK (11.5.3) k is a package-private
// accessor of another meaning, which no outside code can call. What the app's step did cannot be named
// from the app, so it does nothing (a plain ad-SDK stand-in).
package com.applovin.impl.mediation.ads

object MaxFullscreenAdImplSteps {
    @JvmStatic
    fun k(ad: MaxFullscreenAdImpl) {
    }
}
