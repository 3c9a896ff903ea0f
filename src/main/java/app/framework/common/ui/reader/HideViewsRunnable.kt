/*
 * When run, hides the setting background and the top panel; it throws if the fragment's binding is
 * already null.
 */
package app.framework.common.ui.reader

import android.view.View

class HideViewsRunnable(
    private val fragment: ReaderFragment
) : Runnable {

    override fun run() {
        fragment.binding!!.readerSettingBackground.visibility = View.GONE
        fragment.binding!!.topPanel.visibility = View.GONE
    }
}
