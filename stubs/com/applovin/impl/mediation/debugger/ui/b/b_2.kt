// Stand-in for a list adapter of AppLovin's mediation debugger (com.applovin.impl.mediation.debugger.ui.b.b,
// named b_2 in the app) that the app's dispatcher DispatchRunnable refreshes; the served SDK (11.5.3)
// has no such type. It holds no rows, so a refresh has nothing to redraw.
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.mediation.debugger.ui.b

open class b_2 {
    fun notifyDataSetChanged() {
    }
}
