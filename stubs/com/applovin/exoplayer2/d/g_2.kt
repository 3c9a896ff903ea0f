// Stand-in for the DRM event dispatcher of AppLovin's bundled player (com.applovin.exoplayer2.d.g.a)
// under the name R8 gave it in the app (g_2.a_2). Which DRM event the app's merged lambda
// (ReportTaskHandler.accept) sent through hH() cannot be named from the app, so this stand-in sends
// none (the SDK's DRM event listeners are optional). (Kotlin, since javac refuses sources in this
// package.)
package com.applovin.exoplayer2.d

class g_2 {
    open class a_2 {
        fun hH() {
        }

        fun hG() {
        }
    }
}
