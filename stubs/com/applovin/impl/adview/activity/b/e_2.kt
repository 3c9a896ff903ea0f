// Stand-in for an AppLovin SDK presenter (com.applovin.impl.adview.activity.b.e, named e_2 in the app)
// whose steps tj (the app's dispatcher ActionRunnable) and p (tasks.TaskRunnable) run; the served SDK
// (11.5.3) has no such steps. What each did cannot be named from the app, so each does nothing (a plain
// ad-SDK stand-in).
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.adview.activity.b

open class e_2 {
    fun tj() {
    }

    companion object {
        @JvmStatic
        fun p(target: e_2) {
        }
    }
}
