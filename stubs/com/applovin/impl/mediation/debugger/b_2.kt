// Stand-in for an AppLovin SDK class (com.applovin.impl.mediation.debugger.b, named b_2 in the app) whose R8-merged steps
// the app's dispatchers (androidx.activity.b_2/h_2, ActionRunnable, DispatchRunnable, TaskRunnable) run by name; the served SDK (11.5.3) has no such steps.
// What each step did cannot be named from the app, so each does nothing (a plain ad-SDK stand-in).
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.mediation.debugger

open class b_2 {
    fun showMediationDebugger() {
    }

    companion object {
        @JvmStatic
        fun d(target: b_2) {
        }
    }
}
