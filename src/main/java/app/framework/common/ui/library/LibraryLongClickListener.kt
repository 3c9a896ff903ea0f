/*
 * Long-press handler for shelf items. Unless a guard returns early, it calls the long-press
 * feedback helper, opens the book info dialog with false, and logs the press with dir set to
 * false.
 */
package app.framework.common.ui.library

import android.view.View
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import group.deny.app.analytics.ExternalEventTracker
import app.model.ExtendBookShelf
import util.LibraryNavigator

class LibraryLongClickListener(private val fragment: LibraryFragment) : OnItemLongClickListener() {
    override fun onSimpleItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Long presses are ignored while selectGroup is showing.
        if (fragment.mBinding.selectGroup.visibility == View.VISIBLE) return
        // Entries with bookId -1 take no long press. getOrNull keeps an out-of-range position from
        // throwing here.
        if ((fragment.mAdapter.data.getOrNull(position))?.bookShelf?.bookId == -1) {
            return
        }

        // Stops a stale position past the end of the adapter's data.
        if (adapter.data.size <= position) {
            return
        }else{
            val extendBookShelf = adapter.data.get(position) as ExtendBookShelf
            // Outside edit mode, items whose folderName is in mFolderNames are skipped.
            if (!fragment.edit
                && fragment.mFolderNames.contains(extendBookShelf.bookShelf.folderName)
            ) {
                return
            }
            LibraryNavigator.performLongPressFeedback(fragment.requireContext())
            fragment.showBookInfoDia(extendBookShelf, false)

            ExternalEventTracker.mFbLogger.logEvent("lib_book_long_click", bundleOf("dir" to "false"))

            ExternalEventTracker.mAnalytics.libBookLongClick(false)
            return
        }
    }
}
