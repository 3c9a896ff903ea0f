/*
 * When run, hides the reader's bottom panel and the add-to-library button; the fragment's binding
 * must still be set, or the !! throws.
 */
package app.framework.common.ui.reader

import android.view.View

class HideAddToLibraryRunnable(
    private val fragment: ReaderFragment
) : Runnable {
    override fun run() {
        fragment.binding!!.readerBottomPanel.visibility = View.GONE
        fragment.binding!!.readerAddToLibrary.visibility = View.GONE
    }
}
