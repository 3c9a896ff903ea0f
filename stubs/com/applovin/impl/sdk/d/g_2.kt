// Stand-in for an AppLovin SDK class (com.applovin.impl.sdk.d.g, named g_2 in the app) whose R8-merged step
// a the app's dispatcher tasks.TaskRunnable (kind 16) runs by name; the served SDK (11.5.3) has no such step.
// What it did cannot be named from the app, so it does nothing (a plain ad-SDK stand-in).
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.sdk.d

open class g_2 {
    companion object {
        @JvmStatic
        fun a(target: g_2) {
        }
    }
}
