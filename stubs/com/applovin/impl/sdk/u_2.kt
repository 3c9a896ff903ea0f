// Stand-in for an AppLovin SDK class (com.applovin.impl.sdk.u, named u_2 in the app) whose step
// a(target, millis) the app's dispatcher fonts.CallbackRunnable runs; the served SDK (11.5.3) has no
// such step. What it did cannot be named from the app, so it does nothing (a plain ad-SDK stand-in).
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.sdk

open class u_2 {
    companion object {
        @JvmStatic
        fun a(target: u_2, millis: Long) {
        }
    }
}
