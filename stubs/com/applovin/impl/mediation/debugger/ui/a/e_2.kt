// Stand-in for a screen of AppLovin's mediation debugger (com.applovin.impl.mediation.debugger.ui.a.e)
// under the name R8 gave it in the app (e_2). The app's merged click dispatchers (activitycenter
// ClickDispatcher, ActivityCenterClickListener) carry the SDK's own click lambdas a and b for it;
// the SDK on the class path (11.5.3) has no such class and its lambdas are private, and the app
// never builds a dispatcher for them, so these deliver nothing. Holds only what the dispatchers name.
package com.applovin.impl.mediation.debugger.ui.a

import android.view.View

// Kotlin, not Java: javac refuses a package that has the name of an SDK class (ui.a).
class e_2 private constructor() {
    companion object {
        @JvmStatic
        fun a(screen: e_2?, view: View?) {}

        @JvmStatic
        fun b(screen: e_2?, view: View?) {}
    }
}
