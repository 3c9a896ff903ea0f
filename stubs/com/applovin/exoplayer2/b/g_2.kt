// Stand-in for AppLovin's bundled audio event dispatcher (com.applovin.exoplayer2.b.g, its nested a,
// named g_2.a_2 in the app) whose step b(dispatcher, name) the app's dispatcher fonts.CallbackRunnable
// runs; the served SDK (11.5.3) has no such step. It did not reach the app, so it does nothing (a plain
// ad-SDK stand-in). Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.exoplayer2.b

open class g_2 {
    open class a_2 {
        companion object {
            @JvmStatic
            fun b(target: a_2, value: String) {
            }
        }
    }
}
