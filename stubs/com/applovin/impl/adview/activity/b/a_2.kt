// Stand-in for AppLovin's full-screen ad presenter (com.applovin.impl.adview.activity.b, named a_2 in
// the app), which the app's dispatcher MultiEventDispatcher tells of a black ad view through h; the
// served SDK has no such step. It keeps the last view reported. (Kotlin, since javac refuses sources
// in this package.)
package com.applovin.impl.adview.activity.b

import android.view.View

open class a_2 {
    @JvmField
    var blackView: View? = null

    companion object {
        @JvmStatic
        fun h(presenter: a_2, view: View?) {
            presenter.blackView = view
        }

        /** A click step of the presenter that BookDetailClickListener forwards to; the served SDK has none. */
        @JvmStatic
        fun f(presenter: a_2, view: View?) {
        }
    }
}
