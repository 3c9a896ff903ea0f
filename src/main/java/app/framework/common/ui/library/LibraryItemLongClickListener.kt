/*
 * Handles a long press on a library list item. It gives press feedback, opens the book info dialog
 * for the ExtendBookShelf at that position, and logs the long click to both the event logger and
 * the analytics tracker.
 */
package app.framework.common.ui.library

import android.view.View
import app.model.ExtendBookShelf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import util.LibraryNavigator
import group.deny.app.analytics.ExternalEventTracker
import androidx.core.os.bundleOf

class LibraryItemLongClickListener(private val fragment: LibraryFragment) : OnItemLongClickListener() {

    override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // While the selectGroup bar is visible, long presses do nothing.
        if (fragment.mBinding.selectGroup.visibility == View.VISIBLE) {
            return
        }
        val list = adapter.data
        // Skips positions beyond the adapter's current data. The cast below assumes every item is
        // an ExtendBookShelf.
        if (list.size > position) {
            val extendBook = list[position] as ExtendBookShelf
            LibraryNavigator.performLongPressFeedback(fragment.requireContext())
            fragment.showBookInfoDia(extendBook, true)

            ExternalEventTracker.mFbLogger.logEvent("lib_book_long_click", bundleOf("dir" to "true"))
            ExternalEventTracker.mAnalytics.libBookLongClick(true)
        }
    }
}
