/*
 * Runnable that lets the screen turn off again by clearing keepScreenOn on the reader's page view.
 */
package app.framework.common.ui.reader

import app.ui.binding.ReaderLayoutBinding

class ReaderKeepScreenOnRunnable(
    val fragment: ReaderFragment
) : Runnable {
    override fun run() {
        fragment.run {
            (binding!! as ReaderLayoutBinding).readerPageView.keepScreenOn = false
        }
    }
}
