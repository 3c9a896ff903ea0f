// Stand-in for an AppLovin SDK class (com.applovin.impl.adview.q, named q_2 in the app) whose step
// f(target, context) the app's dispatcher fonts.CallbackRunnable runs; the served SDK (11.5.3) has no
// such step. What it did cannot be named from the app, so it does nothing (a plain ad-SDK stand-in).
// Kotlin, since javac refuses sources in a package named like one of the SDK's classes.
package com.applovin.impl.adview

import android.content.Context

open class q_2 {
    companion object {
        @JvmStatic
        fun f(target: q_2, context: Context) {
        }
    }
}
