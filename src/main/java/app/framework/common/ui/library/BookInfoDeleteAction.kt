/*
 * Handles the delete choice in the library book-info dialog: it points the fragment's delete
 * dialog at this book, shows that dialog with a hint string and logs the tap to two analytics
 * trackers.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.model.ExtendBookShelf
import com.fingerread.app.R
import group.deny.app.analytics.ExternalEventTracker

internal class BookInfoDeleteAction(
    private val fragment: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : (ExtendBookShelf) -> Unit {
    override fun invoke(shelfBook: ExtendBookShelf) { // 点击删除这本书
        // The callback is set before show so the confirmation targets this book, and each tap
        // replaces the previous callback.
        fragment.deleteDialog.value.deleteCallback =
            BookInfoDeleteConfirmAction(fragment, shelfBook)
        fragment.deleteDialog.value.show(
            fragment.childFragmentManager,
            dialog.getString(R.string.library_delete_dialog_hint)
        )
        ExternalEventTracker.mFbLogger.logEvent("lib_dia_menu_delete", null)
        ExternalEventTracker.mAnalytics.libDiaMenuDelete()
    }
}
