// Stand-in for an AppLovin SDK screen class (package com.applovin.impl.a.a, named a_2 in the app) that
// the served SDK does not have. The app's merged dispatchers forward to its private click and task
// steps by name (d, e); which step each was cannot be named from the app, so they do nothing.
// (Kotlin, since javac refuses sources in this package.)
package com.applovin.impl.a.a

import android.view.View

open class a_2 {
    companion object {
        @JvmStatic
        fun d(screen: a_2) {
        }

        @JvmStatic
        fun e(screen: a_2, view: View?) {
        }
    }
}
