/*
 * Runnable that closes the setting view's more layout and shows the bottom panel. It shows the
 * add-to-library button only when the book has no extension.
 */
package app.framework.common.ui.reader

import android.view.View
import app.ui.binding.ReaderLayoutBinding

class ReaderAddToLibraryRunnable(
    val fragment: ReaderFragment
) : Runnable {
    override fun run() {
        fragment.run {
            (binding!! as ReaderLayoutBinding).readerSettingView.setMoreLayout(false)
            (binding!! as ReaderLayoutBinding).readerBottomPanel.visibility = View.VISIBLE
            (binding!! as ReaderLayoutBinding).readerAddToLibrary.visibility = if (viewModel.hasBookExtension) View.GONE else View.VISIBLE
        }
    }
}
