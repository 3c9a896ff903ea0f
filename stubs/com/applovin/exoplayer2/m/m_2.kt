// Stand-in for the frame-release helper of AppLovin's bundled player (com.applovin.exoplayer2.m.m)
// under the name R8 gave it in the app (m_2): the real display update and its display-listener type
// (b_2.a_2) are not reachable outside the SDK, and the app's dispatcher MultiEventDispatcher
// forwards display changes to a(helper, display). It keeps the display's refresh period in
// nanoseconds (-1 when unknown). (Kotlin, since javac refuses sources in this package.)
package com.applovin.exoplayer2.m

import android.view.Display

open class m_2 {
    @JvmField
    var refreshPeriodNs = -1L

    class b_2 {
        interface a_2 {
            fun onDefaultDisplayChanged(display: Display?)
        }
    }

    companion object {
        @JvmStatic
        fun a(helper: m_2, display: Display?) {
            helper.refreshPeriodNs =
                if (display != null && display.refreshRate > 0) (1_000_000_000L / display.refreshRate).toLong() else -1L
        }
    }
}
