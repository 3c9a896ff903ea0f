// Stand-in for the event steps of AppLovin's bundled analytics collector (com.applovin.exoplayer2.a.a)
// under the name R8 gave it in the app (a_2): the real steps are private lambdas, each handing one
// event to an analytics listener, and the app's dispatchers forward to them by name. Which listener
// callback each step made cannot be named from the app, so this stand-in delivers none (the SDK's
// listener callbacks are all optional). (Kotlin, since javac refuses sources in this package.)
package com.applovin.exoplayer2.a

object a_2 {
    @JvmStatic
    fun J(eventTime: b.a, listener: b) {
    }

    @JvmStatic
    fun h(eventTime: b.a, listener: b) {
    }

    @JvmStatic
    fun c0(eventTime: b.a, listener: b) {
    }

    @JvmStatic
    fun r(eventTime: b.a, listener: b?) {
    }

    @JvmStatic
    fun m(eventTime: b.a, listener: b) {
    }

    @JvmStatic
    fun W(eventTime: b.a?, mediaItem: com.applovin.exoplayer2.ac?, listener: b?) {
    }

    @JvmStatic
    fun w(eventTime: b.a?, videoSize: com.applovin.exoplayer2.m.o?, listener: b?) {
    }

    @JvmStatic
    fun F(eventTime: b.a?, name: String?, listener: b?) {
    }

    @JvmStatic
    fun N(collector: a_2?, player: com.applovin.exoplayer2.an?, listener: b?, flags: com.applovin.exoplayer2.l.m) {
    }

    @JvmStatic
    fun g0(eventTime: b.a?, error: com.applovin.exoplayer2.ak?, listener: b?) {
    }
}
