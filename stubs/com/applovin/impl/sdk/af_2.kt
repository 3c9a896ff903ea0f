// Stand-in for an AppLovin SDK class (com.applovin.impl.sdk.af, named af_2 in the app) whose R8-merged step
// a, run on the SDK's core object (com.applovin.impl.sdk.n), the app's dispatcher tasks.TaskRunnable
// (kind 15) runs by name; the served SDK (11.5.3) has no such class.
// What the step did cannot be named from the app, so it does nothing (a plain ad-SDK stand-in).
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.sdk

object af_2 {
    @JvmStatic
    fun a(sdk: n) {
    }
}
