// Stand-in for an AppLovin SDK class (com.applovin.impl.sdk.ae, named ae_2 in the app) whose R8-merged step
// c the app's dispatcher app.runnable.DispatchRunnable (kind 12) runs by name; the served SDK (11.5.3) has
// no such class. What the step did cannot be named from the app, so it does nothing (a plain ad-SDK stand-in).
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.sdk

open class ae_2 {
    companion object {
        @JvmStatic
        fun c(target: ae_2) {
        }
    }
}
