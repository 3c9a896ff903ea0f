// Stand-in for the seek-time converter of AppLovin's bundled player (com.applovin.exoplayer2.e.a.d,
// a protected type of its binary-search seeker) under the name R8 gave it in the app (a_2.d_2): the
// app's dispatcher ListenerBridge implements it, and the real type cannot be named outside the SDK.
// (Kotlin, since javac refuses sources in this package.)
package com.applovin.exoplayer2.e

class a_2 {
    interface d_2 {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}
