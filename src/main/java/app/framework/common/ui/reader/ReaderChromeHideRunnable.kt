package app.framework.common.ui.reader

import android.view.View

class ReaderChromeHideRunnable(
    val view: View,
    val fragment: ReaderFragment
) : Runnable {
    override fun run() {
        fragment.run {
            // Each panel moves off-screen by its own height, e.g. 120 px tall sits at -120 or
            // +120.
            requireBinding().topPanel.translationY = -requireBinding().topPanel.height.toFloat()
            requireBinding().readerBottomPanel.translationY = requireBinding().readerBottomPanel.height.toFloat()
            requireBinding().topPanel.visibility = View.GONE
            requireBinding().readerBottomPanel.visibility = View.GONE
            requireBinding().readerSettingBackground.visibility = View.GONE
        }
    }
}
