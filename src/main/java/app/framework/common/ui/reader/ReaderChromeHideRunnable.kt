/*
 * Hides the reader's chrome. The top panel is shifted up by its own height and the bottom panel
 * down by its own height, then both panels and the settings background become GONE.
 */
package app.framework.common.ui.reader

import android.view.View

class ReaderChromeHideRunnable(
    val view: View,
    val fragment: ReaderFragment
) : Runnable {
    override fun run() {
        fragment.run {
            binding.topPanel.translationY = -binding.topPanel.height.toFloat()
            binding.readerBottomPanel.translationY = binding.readerBottomPanel.height.toFloat()
            binding.topPanel.visibility = View.GONE
            binding.readerBottomPanel.visibility = View.GONE
            binding.readerSettingBackground.visibility = View.GONE
        }
    }
}
